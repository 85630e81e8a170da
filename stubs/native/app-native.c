/*
 * Stand-in for the app's native library app-native (not in the first commit), which MainActivity
 * loads; the app calls no function of it. It decodes nothing.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}
