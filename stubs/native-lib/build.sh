#!/usr/bin/env bash
# Builds the native-lib stand-in (native-lib.c) into OUT_DIR/libnative-lib.so with gcc and the running JDK's JNI headers.
# usage: build.sh OUT_DIR
set -euo pipefail
OUT=$1
JDK=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$OUT"
gcc -shared -fPIC -O2 -I"$JDK/include" -I"$JDK/include/linux" \
    -o "$OUT/libnative-lib.so" "$(dirname "$0")/native-lib.c"
