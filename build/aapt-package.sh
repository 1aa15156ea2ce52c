#!/usr/bin/env bash
# Compile the app's resources together with the resources of every unpacked AAR, with Debian's aapt
# (aapt 1, from Android 10). Writes:
#   - R.java for the app package and for each AAR package that has resources (--extra-packages)
#   - a resource APK (resources.arsc + compiled XML + assets + binary manifest) for Robolectric
#
# Called by maven-antrun-plugin in generate-sources; all paths come from the pom.
# usage: aapt-package.sh AAPT FRAMEWORK_RES_APK MANIFEST APP_RES APP_ASSETS AAR_DIR R_OUT APK_OUT WORK_DIR
set -euo pipefail

aapt=$1 framework=$2 manifest=$3 app_res=$4 app_assets=$5 aar_dir=$6 r_out=$7 apk_out=$8 work=$9

command -v "$aapt" >/dev/null || { echo "aapt-package: '$aapt' not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "aapt-package: $framework missing: apt-get install -y android-framework-res" >&2; exit 1; }

res_args=()
[ -d "$app_res" ] && res_args+=(-S "$app_res")      # first -S wins: app resources override library ones

# every AAR dir, in a stable order
packages=()
assets="$work/assets"
rm -rf "$assets"; mkdir -p "$assets"
for aar in $(find "$aar_dir" -mindepth 1 -maxdepth 1 -type d | LC_ALL=C sort); do
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
  fi
  # the AAR's code refers to <its package>.R: ask aapt for that R too when the AAR has an R.txt with entries
  # (an apklib unpacked beside them has no R.txt: it carries a .apklib marker instead)
  if [ -s "$aar/R.txt" ] || [ -f "$aar/.apklib" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
  [ -d "$aar/assets" ] && cp -R "$aar/assets/." "$assets/"
done
# app assets last: they win over library assets of the same name
[ -d "$app_assets" ] && cp -R "$app_assets/." "$assets/"

extra=$(printf '%s\n' "${packages[@]}" | LC_ALL=C sort -u | paste -sd: -)

mkdir -p "$r_out" "$(dirname "$apk_out")"
rm -f "$apk_out"
set -x
"$aapt" package -f -m \
  --auto-add-overlay \
  --no-version-vectors \
  -M "$manifest" \
  -I "$framework" \
  "${res_args[@]}" \
  -A "$assets" \
  -J "$r_out" \
  --extra-packages "$extra" \
  -F "$apk_out"
