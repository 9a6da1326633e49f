/*
 * Stand-in for the native library NativeImageProcessor of the photo filter library
 * (com.zomato.photofilters), which no registry serves. One routine, shared by every Filter:
 * it applies a 4x5 colour matrix (rows R, G, B, A; columns R, G, B, A, offset) to ARGB pixels.
 */
#include <jni.h>

static unsigned int channel(const jfloat *row, const float *argb) {
    float value = row[0] * argb[1] + row[1] * argb[2] + row[2] * argb[3] + row[3] * argb[0] + row[4];
    return value <= 0 ? 0 : value >= 255 ? 255 : (unsigned int) (value + 0.5f);
}

JNIEXPORT void JNICALL Java_com_zomato_photofilters_imageprocessors_Filter_applyColorMatrix(
        JNIEnv *env, jclass type, jintArray pixels, jfloatArray matrix) {
    jsize count = (*env)->GetArrayLength(env, pixels);
    jint *pixel = (*env)->GetIntArrayElements(env, pixels, NULL);
    jfloat *m = (*env)->GetFloatArrayElements(env, matrix, NULL);
    for (jsize i = 0; i < count; i++) {
        unsigned int p = (unsigned int) pixel[i];
        float argb[4] = {p >> 24, (p >> 16) & 255, (p >> 8) & 255, p & 255};
        pixel[i] = (jint) (channel(m + 15, argb) << 24 | channel(m, argb) << 16
                | channel(m + 5, argb) << 8 | channel(m + 10, argb));
    }
    (*env)->ReleaseFloatArrayElements(env, matrix, m, JNI_ABORT);
    (*env)->ReleaseIntArrayElements(env, pixels, pixel, 0);
}
