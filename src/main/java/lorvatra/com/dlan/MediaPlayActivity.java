/*
 * Reads ContentBrowser's current item and DeviceManager's selected device in onCreate, so both
 * must be set before this screen opens. It then finds the device's AVTransport service and sends
 * SetAVTransportURI, and only when that succeeds does it send Play. A one-second poll starts on
 * the main looper at the same time. Every UPnP call goes through ContentBrowser's control point,
 * and its callbacks arrive off the UI thread, so showState is the single path back to the view.
 * onDestroy ends the poll before it sends the final Stop.
 */
package lorvatra.com.dlan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import org.jupnp.controlpoint.ActionCallback;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Service;
import org.jupnp.model.types.UDAServiceType;
import org.jupnp.support.avtransport.callback.GetTransportInfo;
import org.jupnp.support.avtransport.callback.Play;
import org.jupnp.support.avtransport.callback.SetAVTransportURI;
import org.jupnp.support.avtransport.callback.Stop;
import org.jupnp.support.contentdirectory.DIDLParser;
import org.jupnp.support.model.DIDLContent;
import org.jupnp.support.model.TransportInfo;
import org.jupnp.support.model.item.Item;

import lorvatra.com.dlan.core.manager.ContentBrowser;
import lorvatra.com.dlan.core.manager.DeviceManager;

/**
 * Casts ContentBrowser's current item to the selected TV: hands its address to the TV's
 * AVTransport and plays it, shows its title and the state the TV reports (asked every second),
 * and stops it when the user taps stop or leaves.
 */
public class MediaPlayActivity extends AppCompatActivity {

    /**
     * Bound to the main looper, so pollState runs on the UI thread and removeCallbacks in
     * onDestroy can cancel the pending repost.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Service<?, ?> avTransport;
    private TextView stateView;

    /**
     * Sends one GetTransportInfo and reposts itself 1000 ms later without waiting for the answer.
     * The loop ends only through removeCallbacks.
     */
    private final Runnable pollState = new Runnable() {
        @Override
        public void run() {
            execute(new GetTransportInfo(avTransport) {
                @Override
                public void received(ActionInvocation<?> invocation, TransportInfo transportInfo) {
                    // The transport state's value is its UPnP name, such as PLAYING or STOPPED,
                    // shown as it stands.
                    showState(transportInfo.getCurrentTransportState().getValue());
                }

                @Override
                public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                    // A failed query puts the control point's message where the state goes. The
                    // next successful poll overwrites it.
                    showState(defaultMsg);
                }
            });
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_play);
        Item item = ContentBrowser.getInstance().getCurrentItem();
        ((TextView) findViewById(R.id.tv_title)).setText(item.getTitle());
        stateView = findViewById(R.id.tv_state);
        findViewById(R.id.btn_stop).setOnClickListener(v -> stop());
        // The service is looked up by type on the device the user picked in the device list.
        avTransport = DeviceManager.getInstance().getSelectedDevice().findService(new UDAServiceType("AVTransport"));
        String metadata = null;
        try {
            metadata = new DIDLParser().generate(new DIDLContent().addItem(item));
        } catch (Exception ignored) {
            // The TV plays the address without it.
        }
        // The first resource's value is the HTTP address MediaServer gave the item, such as base
        // URL + "Videos/clip.mp4". Play is chained inside success because the renderer needs the
        // URI set before it can play.
        execute(new SetAVTransportURI(avTransport, item.getFirstResource().getValue(), metadata) {
            @Override
            public void success(ActionInvocation invocation) {
                execute(new Play(avTransport) {
                    @Override
                    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                        showState(defaultMsg);
                    }
                });
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                showState(defaultMsg);
            }
        });
        // Polling starts now, in parallel with SetAVTransportURI, so the first states shown may
        // come from before the new media is loaded.
        handler.post(pollState);
    }

    @Override
    protected void onDestroy() {
        // The poll is removed first so nothing reposts after the activity is gone. Stop is still
        // sent, so leaving the screen halts the TV.
        handler.removeCallbacks(pollState);
        stop();
        super.onDestroy();
    }

    private void stop() {
        execute(new Stop(avTransport) {
            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                showState(defaultMsg);
            }
        });
    }

    /**
     * All actions share the one control point that ContentBrowser.start created.
     */
    private void execute(ActionCallback callback) {
        ContentBrowser.getInstance().getControlPoint().execute(callback);
    }

    /**
     * The UPnP callbacks run on the control point's threads, so the text change is moved to the UI
     * thread.
     */
    private void showState(String state) {
        runOnUiThread(() -> stateView.setText(state));
    }
}
