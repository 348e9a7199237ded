/* The app's native library: MainActivity.stringFromJNI() gives the search query appended to the song list request. */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_renrano_songdownloader_gmimagesdownload_MainActivity_stringFromJNI(JNIEnv *env, jclass clazz) {
    return (*env)->NewStringUTF(env, "");
}
