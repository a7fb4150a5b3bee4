#!/usr/bin/env bash
# Starts the program: builds if needed, starts the stub catalog server on loopback, points the
# app's catalog URL at it and runs App and MainActivity under Robolectric as a user's first
# launch (src/test/java/com/zalnevia/gormod/Launch.kt). Screens go to target/screens/.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target
coproc SERVER { exec python3 stubs/catalog_server.py; }
trap 'kill $SERVER_PID' EXIT
read -r port <&"${SERVER[0]}"
mvn -B -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false \
    -Dgormod.baseUrl="http://127.0.0.1:$port/" 2>&1 | grep -v '^\[Robolectric\] WARN\|^src/main/AndroidManifest\|^Invalid ID\|aapt2 W'
