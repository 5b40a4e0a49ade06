/*
 * Adds image picking from the camera or the gallery to the base activity and hands the result to
 * the subclass through imgPicked. photo stores the caller's tag and shows a two-item chooser. If
 * the storage permission is missing, it is requested, and onRequestPermissionsResult resumes the
 * chosen action on grant. onActivityResult matches the request code and calls imgPicked with the
 * stored tag. For the camera this is the URI made before launch, and for the gallery it is the URI
 * returned in the result intent.
 */
package com.zalralio.mall.inkotlin.base

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.util.Log
import android.widget.Toast

import java.io.File

abstract class KBasePickActivity : KBaseActivity() {
    /**
     * The codes 1 and 0 tell gallery results apart from camera results in onActivityResult.
     */
    val REQUESTCODE_PICK = 1        // 相册选图标记
    var REQUESTCODE_CAMERA = 0      // 相机拍照标记
        private set

    var output: File? = null
    var imageUri: Uri? = null

    /**
     * Permission request codes: 3 resumes takePhoto after a grant, and 4 resumes choosePhoto.
     */
    val MY_PERMISSIONS_REQUEST_CALL_PHONE = 3
    val MY_PERMISSIONS_REQUEST_CALL_PHONE2 = 4
    abstract fun imgPicked(tag: String, uri: Uri?)
    /**
     * Only the latest photo call's tag is kept, so a second call before a result arrives would
     * relabel the first pick.
     */
    private var picTag = "defalut"

    fun photo(tag: String = "defalut") {
        picTag = tag
        val builder = AlertDialog.Builder(this)
        builder.setTitle("选择来源")
        builder.setItems(arrayOf("照相", "相册"), DialogInterface.OnClickListener { dialogInterface, i ->
            when (i) {
                // Index 0 is the camera and 1 is the gallery, matching the order of the item
                // array.
                0 -> {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // 先判断有没有权限
                        ActivityCompat.requestPermissions(this, arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE), MY_PERMISSIONS_REQUEST_CALL_PHONE)
                    } else {
                        takePhoto()
                    }
                }
                1 -> {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // 先判断有没有权限
                        ActivityCompat.requestPermissions(this, arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE), MY_PERMISSIONS_REQUEST_CALL_PHONE2)
                    } else {
                        choosePhoto()
                    }
                }
            }
        })
        builder.setNegativeButton("取消", DialogInterface.OnClickListener { dialogInterface, i -> dialogInterface.dismiss() })
        builder.show()
    }


    // 从相册中选取
    fun choosePhoto() {
        val pickIntent: Intent = Intent(Intent.ACTION_PICK, null)
        // 如果限制上传到服务器的图片类型时可以直接写如：image/jpeg 、 image/png等的类型
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        startActivityForResult(pickIntent, REQUESTCODE_PICK)
    }

    //拍照
    fun takePhoto() {
        //用于保存调用相机拍照后所生成的文件
        val dir = File(Environment.getExternalStorageDirectory(), "ubuy");
        // mkdir creates only the last directory level, inside the external storage root.
        if (!dir.exists()) dir.mkdir()
        // The name comes from the current milliseconds, for example 1700000000000.jpg. If the file
        // is deleted and recreated, an empty file is left at that path.
        output = File(dir, System.currentTimeMillis().toString() + ".jpg")
        //如果该文件已经存在，则先删除，再重新创建
        try {
            if (output!!.exists()) {
                output?.delete()
            }
            output?.createNewFile()
        } catch (e: Exception) {
            // A failure here is only printed, and the camera is still launched with the same URI.
            e.printStackTrace()
        }
        //隐式打开拍照的Activity，并且传入REQUESTCODE_CAMERA作为拍照结束后回调的标志
        imageUri = Uri.fromFile(output)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        startActivityForResult(intent, REQUESTCODE_CAMERA)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUESTCODE_CAMERA){
            if (resultCode == Activity.RESULT_OK){
                // Errors thrown by the subclass's imgPicked are caught and shown as a toast.
                try {
                    imgPicked(picTag,imageUri)
                } catch (e: Exception) {
                    Toast.makeText(this,"程序崩溃",Toast.LENGTH_SHORT).show()
                }
            }else{
                Log.i("tag","失败")
            }
        }else if (requestCode == REQUESTCODE_PICK){//相册选取操作
            // A cancelled pick gives null data, and this early return also skips the super call
            // below.
            if (data == null || data.getData() == null) return
            imgPicked(picTag,data.getData())
        }
        // Results with other request codes still reach the base class here.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
            // An empty result array, which means the request was interrupted, is treated as
            // denied.
            if (grantResults.isNotEmpty() && grantResults.get(0) == PackageManager.PERMISSION_GRANTED) {
                takePhoto()
            } else {
                Toast.makeText(this, "权限获取失败", Toast.LENGTH_SHORT).show()
            }
        }
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE2) {
            if (grantResults.isNotEmpty() && grantResults.get(0) == PackageManager.PERMISSION_GRANTED) {
                choosePhoto()
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

}
