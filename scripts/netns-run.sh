#!/usr/bin/env bash
# Runs a command in a private network namespace that reaches nothing beyond this machine:
# loopback, plus a veth pair whose both ends stay inside. Only veth0 has an address and multicast
# (UPnP discovery), so each device is found at one address (jUPnP drops a device whose address changes).
set -euo pipefail
if [ "${IN_NETNS:-}" != 1 ]; then exec unshare -n env IN_NETNS=1 bash "$0" "$@"; fi
ip link set lo up
ip link add veth0 type veth peer name veth1
ip addr add 10.231.0.1/24 dev veth0
ip link set veth0 up multicast on
ip link set veth1 up multicast off
ip route add 239.0.0.0/8 dev veth0
exec "$@"
