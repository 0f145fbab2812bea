/*
 * Hosts a camera preview that yields an image path for the host activity, either from a new shot
 * or from an image picked in the gallery. Both routes end in compressorImage. A taken picture is
 * first written to the app's external pictures folder on a background HandlerThread that starts on
 * first use. A gallery Uri is first resolved to a file path through MediaStore. The compressed
 * file's absolute path then goes to the attached PictureTakenCallback on the main thread. Flash
 * state cycles through two parallel arrays by one shared index, and a separate button starts an
 * offline OCR data download.
 */
package com.belmevex.easyspanish.camera

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat

import com.bumptech.glide.Glide
import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.camera.utils.OcrInitAsyncTask
import com.belmevex.easyspanish.fragment.BaseFragment
import com.belmevex.easyspanish.listener.PictureTakenCallback
import com.belmevex.easyspanish.listener.StringCallback
import com.belmevex.easyspanish.util.app.GlobalHelperKT
import com.belmevex.easyspanish.util.app.NetworkHelper
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.gesture.Gesture
import com.otaliastudios.cameraview.gesture.GestureAction

import id.zelory.compressor.Compressor

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference

class CameraFragment : BaseFragment(), View.OnClickListener {

    /**
     * Request code that ties the gallery pick intent to its result in onActivityResult.
     */
    private val PICK_IMAGE_REQUEST = 123

    /**
     * Set in onAttach and cleared in onDetach, so a compression result that arrives after detach
     * is dropped by the safe call.
     */
    private var captureCallback: PictureTakenCallback? = null
    /**
     * Index shared by FLASH_OPTIONS and FLASH_ICONS, so the two arrays must keep the same length
     * and order: position 0 is auto, 1 is off and 2 is on in both.
     */
    private var mCurrentFlash: Int = 0
    private val FLASH_OPTIONS =
        arrayOf(Flash.AUTO, Flash.OFF, Flash.ON)
    private val FLASH_ICONS = intArrayOf(
        R.drawable.ic_flash_auto,
        R.drawable.ic_flash_off,
        R.drawable.ic_flash_on
    )

    /**
     * Created on first use by getBackgroundHandler and torn down in onDestroy.
     */
    private var mBackgroundHandler: Handler? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_camera, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement PictureTakenCallback.
        captureCallback = context as PictureTakenCallback
    }

    override fun onDetach() {
        captureCallback = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binding the CameraView to this fragment's lifecycle lets the library open and close the
        // camera as the fragment starts and stops.
        view.findViewById<CameraView>(R.id.camera_view).setLifecycleOwner(this)
        view.findViewById<ImageButton>(R.id.btn_zoom).setOnClickListener(this)
        view.findViewById<ImageButton>(R.id.btn_flash).setOnClickListener(this)
        view.findViewById<ImageButton>(R.id.btn_back).setOnClickListener(this)
        view.findViewById<ImageButton>(R.id.btn_gallery).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_grallery).setOnClickListener(this)
        view.findViewById<ImageButton>(R.id.btn_download).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_download).setOnClickListener(this)
        view.findViewById<FloatingActionButton>(R.id.take_picture_fab).setOnClickListener(this)
        initUi()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {
            // A missing Intent or Uri ends here silently, and a null result from getPath also
            // skips compression.
            if (data != null && data.getData() != null) {
                data.getData()?.let { uri ->
                    getPath(uri)?.let {
                        compressorImage(File(it))
                    }
                }
            }
        }
    }

    private fun initUi() {
        view?.findViewById<CameraView>(R.id.camera_view)?.mapGesture(Gesture.PINCH, GestureAction.ZOOM)
        view?.findViewById<CameraView>(R.id.camera_view)?.mapGesture(
            Gesture.TAP,
            GestureAction.AUTO_FOCUS
        )

        // Resets to index 0 (auto) each time the view is created, so the icon and the camera mode
        // start in step.
        mCurrentFlash = 0

        // initUi is called only from onViewCreated, where view is already set, so the !! holds
        // there.
        Glide.with(this)
            .load(FLASH_ICONS[mCurrentFlash])
            .into(view?.findViewById<ImageButton>(R.id.btn_flash)!!)
        view?.findViewById<CameraView>(R.id.camera_view)?.setFlash(FLASH_OPTIONS[mCurrentFlash])

        // With no activity, the flash button is hidden, just as on devices that lack
        // FEATURE_CAMERA_FLASH.
        if (activity != null) {
            var hasFlash = activity?.packageManager
                ?.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH) == true

            if (hasFlash) {
                view?.findViewById<ImageButton>(R.id.btn_flash)?.visibility = View.VISIBLE
            } else {
                view?.findViewById<ImageButton>(R.id.btn_flash)?.visibility = View.GONE
            }
        } else {
            view?.findViewById<ImageButton>(R.id.btn_flash)?.visibility = View.GONE
        }

        view?.findViewById<CameraView>(R.id.camera_view)?.addCameraListener(object :
            CameraListener() {
            override fun onPictureTaken(result: PictureResult) {
                // Save the picture off the main thread, then compress it
                getBackgroundHandler().post {
                    val picture =
                        File(
                            activity?.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                            "picture.jpg"
                        )
                    result.toFile(picture) {
                        try {
                            FileOutputStream(picture).use { fos ->
                                fos.write(result.data)
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        // Compression starts inside the toFile completion callback, after the
                        // bytes are on disk.
                        compressorImage(picture)
                    }
                }
                super.onPictureTaken(result)
            }
        })
    }

    /**
     * Compresses on the io scheduler and delivers on the main thread. On success the new file's
     * absolute path goes to the host; on failure a toast appears, but only if the fragment is
     * still added.
     */
    private fun compressorImage(image: File?) {
        // Returns early when detached, because Compressor is built from requireActivity.
        if (activity == null) {
            return
        }
        Compressor(requireActivity())
            .compressToFileAsFlowable(image)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ compressedFile ->
                captureCallback?.onPostCompressor(compressedFile.absolutePath)
            }) { throwable ->
                throwable.printStackTrace()
                // isAdded guards the use of resources and activity, which are not available once
                // the fragment is detached.
                if (isAdded) {
                    Toast.makeText(
                        activity,
                        resources.getString(R.string.something_went_wrong),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
    }


    /**
     * Starts one HandlerThread on the first call and reuses its looper for every later save; it is
     * called only from onPictureTaken.
     */
    private fun getBackgroundHandler(): Handler {
        if (mBackgroundHandler == null) {
            val thread = HandlerThread("background")
            thread.start()
            mBackgroundHandler = Handler(thread.looper)
        }
        return mBackgroundHandler!!
    }

    /**
     * Resolves a content Uri to a file path by reading the MediaStore DATA column. Returns null
     * when detached, when the query gives no cursor, when the cursor is empty, or when the column
     * is absent, which getColumnIndexOrThrow reports as IllegalArgumentException.
     */
    private fun getPath(uri: Uri): String? {
        if (activity == null) return null
        var path: String? = null
        var projection = arrayOf(MediaStore.Images.Media.DATA)
        var cursor: Cursor? = activity?.contentResolver?.query(uri, projection, null, null, null)
        if (cursor != null) {
            try {
                var column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                cursor.moveToFirst()
                // The result of moveToFirst is not checked; count > 0 is what guards the read.
                if (cursor.count > 0)
                    path = cursor.getString(column_index)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } finally {
                // The cursor is closed on every path through the try.
                cursor.close()
            }
        }

        return path
    }

    private fun takePicture() {
        if (view?.findViewById<CameraView>(R.id.camera_view) != null) {
            // onPreCompressor is sent before capture starts, ahead of the asynchronous picture
            // result; nothing happens without a camera view.
            captureCallback?.onPreCompressor()
            view?.findViewById<CameraView>(R.id.camera_view)?.takePicture()
        }
        viewLifecycleOwner.lifecycle
    }

    private fun getImageFormGallery() {
        // If no app can handle the pick intent, the ActivityNotFoundException is caught and shown
        // as a toast instead of crashing.
        try {
            startActivityForResult(
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                PICK_IMAGE_REQUEST
            )
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            Toast.makeText(
                context,
                resources.getString(R.string.pick_from_gallery_error),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Request code 3 must match the one passed to requestPermissions in onClick. Only the
        // first grant result is checked, since just one permission is requested.
        if (requestCode == 3 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getImageFormGallery()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The gallery button and its label share one action. The picker opens at once if
            // READ_EXTERNAL_STORAGE is granted; otherwise permission is requested and the flow
            // continues in onRequestPermissionsResult.
            R.id.btn_gallery, R.id.tv_grallery -> {
                context?.let {
                    if (ActivityCompat.checkSelfPermission(
                            it,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        getImageFormGallery()
                    } else {
                        requestPermissions(
                            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                            3
                        )
                    }
                }
            }

            R.id.btn_flash -> {
                if (view?.findViewById<CameraView>(R.id.camera_view) != null) {
                    // Cycles 0, 1, 2, 0. For example, from on (2) the next press gives (2+1)%3 =
                    // 0, which is auto, and the icon and the camera mode are both set from that
                    // index.
                    mCurrentFlash = (mCurrentFlash + 1) % FLASH_OPTIONS.size

                    Glide.with(this)
                        .load(FLASH_ICONS[mCurrentFlash])
                        .into(view?.findViewById<ImageButton>(R.id.btn_flash)!!)
                    view?.findViewById<CameraView>(R.id.camera_view)
                        ?.setFlash(FLASH_OPTIONS[mCurrentFlash])
                }
            }

            R.id.btn_back -> {
                captureCallback?.onBack()
            }

            R.id.take_picture_fab -> {
                takePicture()
            }

            R.id.btn_download, R.id.tv_download -> {
                downloadOCROffline()
            }
        }
    }

    /**
     * Runs OcrInitAsyncTask with the path of the external files directory and returns quietly if
     * there is no context or no mounted storage. A non-empty string in the result callback marks
     * OCR data as present in preferences. An empty string shows a failure toast. The trailing
     * lambda shows the same failure toast when there is no network.
     */
    private fun downloadOCROffline() {
        val context = getContext() ?: return
        val storageDir = getStorageDirectory() ?: return
        OcrInitAsyncTask(
            WeakReference(context),
            GlobalHelperKT.ENGLISH_OCR_CODE,
            GlobalHelperKT.ENGLISH,
            false,
            0,
            object : StringCallback {
                override fun execute(value: String) {
                    if (value.isEmpty()) {
                        if (isSafe()) Toast.makeText(
                            getContext(), getString(R.string.cant_download_data),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        preferenceHelper?.setIsOcrDataExist(true)
                        if (isSafe()) Toast.makeText(
                            getContext(), getString(R.string.download_success),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            },
            {
                if (!NetworkHelper.isNetWork(getContext())) {
                    if (isSafe()) Toast.makeText(
                        getContext(), getString(R.string.cant_download_data),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }).execute(storageDir.toString())
    }

    /**
     * Returns null unless external storage reports MEDIA_MOUNTED, and downloadOCROffline stops on
     * that null.
     */
    private fun getStorageDirectory(): File? {
        val state = Environment.getExternalStorageState()
        return if (Environment.MEDIA_MOUNTED == state) {
            getContext()?.getExternalFilesDir(Environment.MEDIA_MOUNTED)
        } else {
            null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // quitSafely (API 18+) lets saves already queued finish first, while quit drops them.
        // Clearing the field lets getBackgroundHandler create a fresh thread later.
        if (mBackgroundHandler != null) {
            if (Build.VERSION.SDK_INT >= 18) {
                mBackgroundHandler!!.looper.quitSafely()
            } else {
                mBackgroundHandler!!.looper.quit()
            }
            mBackgroundHandler = null
        }
    }
}
