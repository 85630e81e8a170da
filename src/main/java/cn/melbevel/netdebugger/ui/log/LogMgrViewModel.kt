/*
 * Holds the state for a screen that lists the logged dates of one connection, lets the user check
 * dates, and deletes, exports or shares the logs of the checked dates. prepare must run first: it
 * sets connId, binds logDates to the data source and fires onPrepared. Check state lives on the
 * CheckableItem objects in logCheckableDates, and selectOrNot and selectAllOrNot keep
 * selectedCount and selectAll in step with it. Export and share write one text file per checked
 * date into a cache folder, then zip the folder once every file is written and either share the
 * zip or copy it out.
 */
package cn.melbevel.netdebugger.ui.log

import android.app.Activity
import android.os.Environment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.base.entity.CheckableItem
import cn.wandersnail.commons.helper.ZipHelper
import cn.wandersnail.commons.util.FileUtils
import cn.wandersnail.commons.util.SysShareUtils
import cn.wandersnail.commons.util.ToastUtils
import cn.melbevel.netdebugger.entity.Event
import cn.wandersnail.internal.uicommon.BaseViewModel
import cn.wandersnail.internal.utils.AppInfoUtil
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.data.local.DataSourceManager
import cn.melbevel.netdebugger.data.local.source.CommLogDataSource
import cn.melbevel.netdebugger.util.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class LogMgrViewModel : BaseViewModel() {
    private val logDataSource: CommLogDataSource = DataSourceManager.getCommLogDataSource(context)
    /**
     * Count of checked items, changed only by selectOrNot and selectAllOrNot; selectAll and
     * hasItemSelected are derived from it.
     */
    private var selectedCount = 0
    /**
     * Reading this before prepare throws UninitializedPropertyAccessException.
     */
    lateinit var logDates: LiveData<List<String>>
    val managerMode = MutableLiveData<Boolean>().apply {
        value = false
    }
    /**
     * The items are changed in place, so the same list is assigned back to value to notify
     * observers.
     */
    val logCheckableDates = MutableLiveData<List<CheckableItem<String>>>().apply {
        value = emptyList()
    }
    val selectAll = MutableLiveData<Boolean>().apply {
        value = false
    }
    val loading = MutableLiveData<Boolean>()
    val onPrepared = MutableLiveData<Event<Unit>>()
    /**
     * Stays -1 until prepare sets it; every read and delete on the data source is keyed by it.
     */
    var connId = -1

    fun prepare(connId: Int) {
        this.connId = connId
        logDates = logDataSource.selectAllDates(connId)
        onPrepared.value = Event(Unit)
    }

    /**
     * 选择一行
     */
    fun selectOrNot(position: Int) {
        val list = logCheckableDates.value!!
        //防止越界
        if (position < 0 || position >= list.size) {
            return
        }
        list[position].isChecked = !list[position].isChecked
        // Example: with 3 items and 2 checked, checking the third makes the count 3, which equals
        // the size, so selectAll becomes true.
        selectedCount += if (list[position].isChecked) 1 else -1
        selectAll.value = selectedCount == list.size
        logCheckableDates.value = list
    }
    /**
     * 全选或者全部不选
     *
     * @param selectAll 全选或者全部不选
     */
    fun selectAllOrNot(selectAll: Boolean) {
        val list = logCheckableDates.value!!
        for (item in list) {
            item.isChecked = selectAll
        }
        // The counter is reset directly instead of being recounted from the flags.
        selectedCount = if (selectAll) list.size else 0
        this.selectAll.value = selectAll
        logCheckableDates.value = list
    }

    /**
     * 删除选中的项
     */
    fun deleteSelectedItems() {
        // The flags are read here, before selectAllOrNot(false) below clears them; each delete
        // then runs later in its own main-scope coroutine, without being awaited.
        for (item in ArrayList(logCheckableDates.value!!)) {
            if (item.isChecked) {
                MainScope().launch {
                    logDataSource.delete(connId, item.data!!)
                }
            }
        }
        managerMode.value = false
        selectAllOrNot(false)
    }

    /**
     * 导出选中项
     *
     * @param activity 当前Activity
     * @param keepTimeStamp 是否保留时间戳
     */
    fun exportSelected(activity: Activity, keepTimeStamp: Boolean) {
        shareOrExport(activity, keepTimeStamp, false)
    }

    /**
     * 分享选中项，先导出到缓存，再用系统分享
     *
     * @param activity 当前Activity
     * @param keepTimeStamp 是否保留时间戳
     */
    fun share(activity: Activity, keepTimeStamp: Boolean) {
        shareOrExport(activity, keepTimeStamp, true)
    }

    private fun promptExportFailed() {
        // LiveData.value may only be set on the main thread, and this is reached from the IO
        // thread or from coroutines.
        AndroidSchedulers.mainThread().scheduleDirect {
            loading.value = false
            ToastUtils.showShort(R.string.export_fail)
        }
    }

    /**
     * 导出或者分享
     *
     * @param keepTimeStamp 是否保留时间戳
     * @param forShare 用于分享
     */
    private fun shareOrExport(context: Activity, keepTimeStamp: Boolean, forShare: Boolean) {
        // This uses value, not postValue, so the method has to be called on the main thread.
        loading.value = true
        Schedulers.io().scheduleDirect {
            //在缓存目录创建日志根目录
            val dir = File(context.cacheDir, "logs")
            // The folder is emptied so that the zip holds only the files of this run.
            if (dir.exists()) {
                //清空文件
                FileUtils.emptyDir(dir)
            } else {
                dir.mkdir()
            }
            //选出选中项
            val selectedList = ArrayList<String>()
            for (item in logCheckableDates.value!!) {
                if (item.isChecked) {
                    selectedList.add(item.data)
                }
            }
            //导出日志文件
            for (item in logCheckableDates.value!!) {
                if (item.isChecked) {
                    MainScope().launch {
                        val logs = logDataSource.select(connId, item.data)
                        val file = File(dir, "${item.data}.txt")
                        try {
                            BufferedOutputStream(FileOutputStream(file)).use { os ->
                                for (log in logs) {
                                    val text = if (keepTimeStamp) {
                                        // A line then reads, for example, "14:03:07.250> hello".
                                        val time = SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH).format(log.createTime)
                                        "$time> ${log.content}\n"
                                    } else {
                                        "${log.content}\n"
                                    }
                                    os.write(text.toByteArray())
                                }
                            }
                        } catch (e: Exception) {
                            promptExportFailed()
                            return@launch
                        }
                        // Only dates whose file was written call this, so a failed write keeps the
                        // zip from being built.
                        checkExportResult(context, dir, selectedList, item.data, forShare)
                    }
                }
            }
        }
    }

    /**
     * Runs once per written date, and only the call that empties selectedList builds the output.
     * Example: with A and B checked, finishing A leaves [B] and nothing happens; finishing B
     * empties the list and the zip is built.
     */
    private fun checkExportResult(context: Activity, dir: File, selectedList: MutableList<String>, date: String, forShare: Boolean) {
        selectedList.remove(date)
        if (selectedList.isEmpty()) {
            //说明全部完成了，进行导出
            val zip = File(context.cacheDir, dir.name + ".zip")
            if (zip.exists()) {
                zip.delete()
            }
            // The result may be null or missing, which both branches below check.
            val zipFile = ZipHelper.zip().addSourceFile(dir).setReplace(true).setLevel(9).setTarget(context.cacheDir.absolutePath, dir.name).execute()
            if (forShare) {
                AndroidSchedulers.mainThread().scheduleDirect {
                    loading.value = false
                    if (zipFile != null && zipFile.exists()) {
                        SysShareUtils.shareFile(context, context.getString(R.string.share), zipFile)
                        // The selection is cleared only after a share that succeeds.
                        selectAllOrNot(false)
                    } else {
                        ToastUtils.showShort(R.string.sharing_failed)
                    }
                }
            } else {
                if (zipFile != null && zipFile.exists()) {
                    try {
                        // The stream comes from Utils.openOutputStream, with the folder "日志" and
                        // the zip's name; the path shown in the dialog below is built separately
                        // from the same parts.
                        val os = BufferedOutputStream(Utils.openOutputStream(context, "日志", zipFile.name))
                        val fis = FileInputStream(zipFile)
                        fis.use {
                            os.use {
                                // The zip is copied in chunks of 10240 bytes until read returns
                                // -1.
                                val buffer = ByteArray(10240)
                                var len: Int
                                while (fis.read(buffer).also { len = it } != -1) {
                                    os.write(buffer, 0, len)
                                }
                            }
                        }
                        AndroidSchedulers.mainThread().scheduleDirect {
                            loading.value = false
                            selectAllOrNot(false)
                            DefaultAlertDialog(context).setTitle("导出成功").setMessage("文件已导出到：" + Environment.DIRECTORY_DOWNLOADS + '/' + AppInfoUtil.getAppName() + "/日志/" + zipFile.name).setPositiveButton(R.string.ok, null)
                                .show()
                        }
                        // Returning skips promptExportFailed; any exception during the copy falls
                        // through to it.
                        return
                    } catch (e: Exception) {

                    }
                    promptExportFailed()
                } else {
                    promptExportFailed()
                }
            }
        }
    }

    fun hasItemSelected(): Boolean {
        // Based on the counter, not on a scan of the item flags.
        return selectedCount > 0
    }
}
