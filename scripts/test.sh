#!/usr/bin/env bash
# Builds the app and runs its tests: Maven fetches what it needs first, then the tests run offline
# inside a private network namespace (scripts/netns-run.sh), so nothing reaches beyond this machine.
# Extra arguments go to Maven, e.g. -Dtest=StartFlowTest.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test -Dtest=NoSuchTest -Dsurefire.failIfNoSpecifiedTests=false >/dev/null
bash scripts/netns-run.sh mvn -B -o test "$@"
