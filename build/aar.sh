#!/usr/bin/env bash
# Run by exec-maven-plugin (generate-sources) after maven-dependency-plugin:build-classpath wrote the .aar
# paths (local Maven repo, resolution order) to target/aar-main.txt (runtime scope) and target/aar-test.txt.
#  1. unpack each AAR: classes.jar + libs/*.jar -> target/classes (test-only AARs -> target/test-classes)
#  2. Debian's aapt (v1) compiles app + AAR resources against Debian's framework-res.apk (API 29) into the app's
#     R.java and the binary resource apk Robolectric loads; each AAR package gets an R that extends the app's R
#  3. write com/android/tools/test_config.properties, which Robolectric reads from the test classpath
#  0. copy src/main/java, less the EXCLUDED paths, to BUILD_DIR/app-src (what kotlinc and javac compile)
# usage: aar.sh APP_PACKAGE BUILD_DIR "EXCLUDED..."   (cwd = module dir; needs: apt-get install aapt android-framework-res)
set -euo pipefail
APP_PKG="$1"
BASE=$(pwd)
T=$2
rm -rf "$T/app-src"; mkdir -p "$T"; cp -r "$BASE/src/main/java" "$T/app-src"
for x in $3; do rm -rf "${T:?}/app-src/$x"; done
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MAX_API=${ANDROID_FRAMEWORK_API:-29}     # API level of that framework-res.apk (android-framework-res 10.0.0)
MANIFEST=$BASE/src/main/AndroidManifest.xml
GEN=$T/generated-sources/aapt
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

unz() { if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }
aars() { tr ':' '\n' < "$1" | grep '\.aar$' || true; }

# everything below is regenerated, so kotlinc/javac recompile anyway: start from empty output dirs
rm -rf "$T/aar-unpacked" "$GEN" "$T/generated-test-resources/aapt" "$T/classes" "$T/test-classes" "$T/aapt-fw-ext"
mkdir -p "$T/aar-unpacked" "$T/classes" "$T/test-classes" "$GEN" "$T/generated-test-resources/aapt/com/android/tools"

res_args=() pkgs=()
main_aars=$(aars "$T/aar-main.txt")
for aar in $(aars "$T/aar-test.txt"); do
  ver=$(dirname "$aar"); art=$(dirname "$ver"); grp=$(basename "$(dirname "$art")")
  d=$T/aar-unpacked/${grp}_$(basename "$aar" .aar)
  mkdir -p "$d"; unz "$aar" "$d"
  if grep -qxF "$aar" <<<"$main_aars"; then dest=$T/classes; else dest=$T/test-classes; fi
  [ -f "$d/classes.jar" ] && unz "$d/classes.jar" "$dest"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unz "$j" "$dest"; done
  [ "$dest" = "$T/classes" ] || continue                      # test-only AARs: classes only
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  res_args+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  # resources for API levels above framework-res.apk use framework attrs/colors it lacks
  # (android:lStar, @android:color/system_*): drop them, the unqualified defaults remain
  for q in "$d"/res/*-v*; do
    [ -d "$q" ] && [[ "${q##*-v}" =~ ^[0-9]+$ ]] && [ "${q##*-v}" -gt "$MAX_API" ] && rm -rf "$q"
  done
  # aapt2-only syntax rewritten to what aapt v1 accepts
  find "$d/res" -name '*.xml' -print0 | xargs -0 -r perl "$BASE/build/aapt2to1.pl"
done

# androidx.core >= 1.7 declares android:lStar (API 31) in an unversioned <declare-styleable>. A tiny extra
# "android" package (id 0x01, built with aapt -x) gives it its real SDK id, so R.styleable matches SDK 35.
FW_EXT=$T/aapt-fw-ext
mkdir -p "$FW_EXT/res/values"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$FW_EXT/AndroidManifest.xml"
cat > "$FW_EXT/res/values/attrs.xml" <<'XML'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
aapt package -f -x -M "$FW_EXT/AndroidManifest.xml" -S "$FW_EXT/res" -F "$FW_EXT/fw-ext.apk" >/dev/null

app_res=(); [ -d "$BASE/src/main/res" ] && app_res=(-S "$BASE/src/main/res")
assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
cmd=(aapt package -f -m --auto-add-overlay --no-version-vectors
     -M "$MANIFEST" -I "$FRAMEWORK" -I "$FW_EXT/fw-ext.apk"
     "${app_res[@]}" "${res_args[@]}" "${assets[@]}"
     -J "$GEN" --output-text-symbols "$GEN" -F "$T/resources.ap_")
echo "${cmd[*]}" | sed "s#$T/aar-unpacked/#<aar>/#g"
# (the extra 0x01 package makes aapt warn about entry counts: harmless, filtered)
"${cmd[@]}" 2>&1 | { grep -v -E 'ResourceType W|Package not found for resource #0101' || true; }

# R of each AAR package: the app's R$<type> classes made non-final, and <pkg>.R$<type> extends them. The JVM
# resolves static fields through superclasses, so AAR bytecode (getstatic androidx/core/R$id.foo) finds
# com/example/feas/R$id.foo. (aapt --extra-packages instead writes a full R.java copy per package: ~70 MB)
APP_R=$GEN/${APP_PKG//.//}/R.java
sed -i 's/public static final class \([a-z_]*\) {/public static class \1 {/' "$APP_R"
types=$(sed -n 's/^ *public static class \([a-z_]*\) {.*/\1/p' "$APP_R")
# com.android.oleksandrpriadko.ui's views use a bare R too
for pkg in $(printf '%s\n' "${pkgs[@]}" com.android.oleksandrpriadko.ui | sort -u); do
  [ "$pkg" = "$APP_PKG" ] && continue
  mkdir -p "$GEN/${pkg//.//}"
  { echo "package $pkg;"
    echo "public final class R {"
    echo "  private R() {}"
    for t in $types; do echo "  public static final class $t extends $APP_PKG.R.$t {}"; done
    echo "}"; } > "$GEN/${pkg//.//}/R.java"
done

cat > "$T/generated-test-resources/aapt/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$MANIFEST
android_custom_package=$APP_PKG
PROPS
