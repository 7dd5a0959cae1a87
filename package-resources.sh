#!/bin/sh
# Packages the manifest and resources into target/fossava.apk, linked against the platform jar $1,
# each resource pinned at the id that R.java gives it. Also takes the classes out of the AAR $2
# (androidx.test:monitor, which Robolectric needs) for the tests' class path.
set -e
mkdir -p target/public/values
awk 'BEGIN { print "<resources>" }
  /static final class/ { type = $5 }
  /public static int/ { sub(";", "", $6); printf "  <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", type, $4, $6 }
  END { print "</resources>" }' src/main/java/com/fenvivik/fossava/R.java > target/public/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res -S target/public --auto-add-overlay \
  -I "$1" -F target/fossava.apk
unzip -oq "$2" classes.jar -d target/monitor
