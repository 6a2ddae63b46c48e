/*
 * Attachment categories: image, GIF, video, generic file, or undefined.
 */
package se.valtatix.android.otg.features.chat.messages.components.attachment

enum class FileType {
    IMAGE,
    IMAGE_GIF,
    VIDEO,
    FILE,
    UNDEFINED
}
