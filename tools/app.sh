#!/usr/bin/env bash
# Starts the app under Robolectric as Android would, pointed at the local server on this machine:
#   bash tools/app.sh [port] < commands      (commands: see README)
set -euo pipefail
cd "$(dirname "$0")/.."
port=${1:-8080}
mvn -q test-compile >&2 </dev/null
exec java -Drobolectric.usePreinstrumentedJars=false \
  -Dapi.base.url="http://127.0.0.1:$port/" -Dupload.host="127.0.0.1:$port" \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" com.daldarix.yaooapatriarch.AppMain
