/* Stand-in for libhello, the native library that is not part of this project.
 * It holds no key suffix: it returns the environment variable HELLO_KEY_SUFFIX (empty when unset). */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jstring JNICALL Java_com_zenrarex_directbox_dec_EKDLFPRXMQKRTM_ZLRKQT(JNIEnv *env, jclass cls) {
    const char *suffix = getenv("HELLO_KEY_SUFFIX");
    return (*env)->NewStringUTF(env, suffix ? suffix : "");
}
