/*
 * Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: no ad network,
 * only a placeholder ad for the code ids the app names at init.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    String codeId;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        /** Sizes matter only to a network picking creatives; the placeholder fills its container. */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
