#!/usr/bin/env bash
# Starts the app in Robolectric from its launcher intent, with the config server stand-in running,
# inside the private network namespace, and prints the activity in front and its visible texts.
# Arguments are texts to tap in turn, e.g.: bash scripts/start.sh 同意
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test -Dtest=NoSuchTest -Dsurefire.failIfNoSpecifiedTests=false >/dev/null
tap=$(IFS=,; echo "$*")
bash scripts/netns-run.sh mvn -B -o -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
  -DbuildDir=target -Dtap="$tap" 2>&1 | grep -v -E '^\[|^WARNING|^$' || true
