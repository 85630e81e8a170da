#!/bin/bash
# Builds the C stand-ins of the app's native libraries (stubs/native/*.c) into $1.
set -e
OUT="$1"; JH="$2"; DIR="$(cd "$(dirname "$0")" && pwd)"
mkdir -p "$OUT"
for c in "$DIR"/*.c; do
  [ -f "$c" ] || continue
  gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" -o "$OUT/lib$(basename "$c" .c).so" "$c"
done
