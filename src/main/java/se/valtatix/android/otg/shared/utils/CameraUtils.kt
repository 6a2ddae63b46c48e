package se.valtatix.android.otg.shared.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

object CameraUtils {
  /**
   * Path of the most recently created image file. Each call overwrites it, so only the latest
   * capture can be found.
   */
  var CAPTURE_IMAGE_NAME: String = ""

  /**
   * Returns null, and starts no camera, when the activity is null, no camera app resolves, or the
   * file cannot be created.
   */
  fun getImageFromCamera(activity: Activity?) : Uri?{
    // Check if there is an activity to handle the intent
    val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

    var imageUri: Uri? = null
    activity?.packageManager?.also { packageManager ->
      takePictureIntent.resolveActivity(packageManager)?.also {

        // Create temporary image file for the photo
        var photoFile: File? = null
        try {
          // An IOException is swallowed and leaves photoFile null.
          photoFile = createImageFile(activity)
        } catch (ex: IOException) {
          //could not write to file with image
        }

        // if the temporary file was successfully created
        if (photoFile != null) {

          // Get the file as an uri
          imageUri = FileProvider.getUriForFile(
            activity,
            "${activity.applicationContext.packageName}.provider",
            photoFile
          )

          // Pass created uri via intent to destination activity for it to be able to write
          takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)

          // Launch the camera, the result is delivered with CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE
          activity.startActivityForResult(takePictureIntent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE)
        }
      }
    }

    return imageUri
  }

  fun getImageFromCamera(fragment: Fragment?) : Uri?{
    // Check if there is an activity to handle the intent
    val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

    var imageUri: Uri? = null
    fragment?.activity?.packageManager?.also { packageManager ->
      takePictureIntent.resolveActivity(packageManager)?.also {

        // Create temporary image file for the photo
        var photoFile: File? = null
        try {
          // A null context gives a null file, so the camera is not launched.
          photoFile = createImageFile(fragment.context)
        } catch (ex: IOException) {
          //could not write to file with image
        }

        // if the temporary file was successfully created
        if (photoFile != null) {
          // The authority must match the declared FileProvider. getUriForFile throws
          // IllegalArgumentException for a file outside its configured paths.
          fragment.activity?.let { targetFragmentActivity ->

            // Get the file as an uri
            imageUri = FileProvider.getUriForFile(
              targetFragmentActivity,
              "${targetFragmentActivity.applicationContext.packageName}.provider",
              photoFile
            )

            // Pass created uri via intent to destination activity for it to be able to write
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)

            // Launch the camera, the result is delivered with CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE
            fragment.startActivityForResult(takePictureIntent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE)
          }
        }
      }
    }

    return imageUri
  }

  // Creates temporary image
  @Throws(IOException::class)
  private fun createImageFile(context: Context?): File? {
    // Date and time timestamp for chosen filename
    return if (context != null) {
      // createTempFile inserts a random part before ".jpg", so captures within the same second
      // still get distinct names.
      val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
      val filename = "flow_" + timeStamp + "_"

      // A null directory, when external storage is unavailable, makes createTempFile fall back to
      // the system temporary directory.
      val directory = context.applicationContext?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
      // Generate temporary jpg file with full path of filename to directory
      val image = File.createTempFile(filename, ".jpg", directory)
      // Save the path of the image file so the taken image can be found later.
      CAPTURE_IMAGE_NAME = image.absolutePath
      image
    } else  {
      null
    }
  }

  /**
   * Results are matched in onActivityResult by this request code.
   */
  const val CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 3434

}
