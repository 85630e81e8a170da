/*
 * Holds one day's communication log for a connection identified by connId and date, and lets the
 * screen load, filter, export or share it. loadLogs and filter read rows from the comm-log data
 * source in a main-thread coroutine and publish them through logs, and loading is raised for the
 * duration of each read. Export and share write the rows currently in logs to a file on an IO
 * thread, then post back to the main thread to clear loading and show the result. date must be
 * assigned before any method runs, since every method reads it.
 */
package cn.melbevel.netdebugger.ui.log

import android.app.Activity
import android.os.Environment
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.util.SysShareUtils
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.uicommon.BaseViewModel
import cn.wandersnail.internal.utils.AppInfoUtil
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.data.local.DataSourceManager
import cn.melbevel.netdebugger.data.local.entity.CommLog
import cn.melbevel.netdebugger.util.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class DailyLogViewModel : BaseViewModel() {
    /**
     * Reading this before it is assigned throws; the file names built below strip every hyphen
     * from it.
     */
    lateinit var date: String
    /**
     * Starts as an empty list so that export or share before the first load writes an empty file
     * instead of failing on the null check.
     */
    val logs = MutableLiveData<List<CommLog>>().apply { value = listOf() }
    val keyword = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()

    fun filter() {
        // A null or empty keyword means no filter, so the full day's list is reloaded instead.
        if (TextUtils.isEmpty(keyword.value)) {
            loadLogs()
            return
        }
        loading.value = true
        val dataSource = DataSourceManager.getCommLogDataSource(context)
        MainScope().launch {
            // The non-null assertion relies on the keyword having been checked non-empty above.
            logs.value = dataSource.selectLike(connId, date, keyword.value!!)
            loading.value = false
        }
    }

    fun handleSelectResult(activity: Activity, keepTimeStamp: Boolean) {
        // Each hyphen in the date is dropped, so a date "a-b" gives the name "log_ab.txt".
        val fileName = "log_${date.replace("-", "")}.txt"
        loading.value = true
        // File writing runs off the main thread; LiveData and dialog updates are posted back to
        // the main thread afterwards.
        Schedulers.io().scheduleDirect {
            var success = false
            try {
                BufferedOutputStream(Utils.openOutputStream(activity, "日志", fileName)).use { bos ->
                    for (log in logs.value!!) {
                        // Every line starts with the time of day at millisecond precision followed
                        // by ">", but that prefix is kept only when keepTimeStamp is true.
                        var content =
                            "${SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH).format(log.createTime)}>"
                        content = if (keepTimeStamp) {
                            "$content ${log.content}\n"
                        } else {
                            "${log.content}\n"
                        }
                        bos.write(content.toByteArray())
                    }
                }
                // Set only after every line is written and the stream is closed by use; any
                // exception is swallowed and ends in the failure toast instead.
                success = true
            } catch (e: Exception) {
            }
            AndroidSchedulers.mainThread().scheduleDirect {
                loading.value = false
                if (success) {
                    DefaultAlertDialog(activity).setTitle("导出成功")
                        .setMessage("文件已导出到：${Environment.DIRECTORY_DOWNLOADS}/${AppInfoUtil.getAppName()}/日志/$fileName")
                        .setPositiveButton(R.string.ok, null).show()
                } else {
                    ToastUtils.showLong(R.string.export_fail)
                }
            }
        }
    }

    fun share(keepTimeStamp: Boolean) {
        loading.value = true
        Schedulers.io().scheduleDirect {
            val name = "${AppInfoUtil.getAppName()}_log_${date.replace("-", "")}.txt"
            // The file lives in the app cache directory, and whether it exists afterwards is the
            // success signal checked on the main thread.
            val file = File(context.cacheDir, name)
            if (file.exists()) {
                file.delete()
            }
            try {
                BufferedOutputStream(FileOutputStream(file)).use { bos ->
                    for (log in logs.value!!) {
                        var content =
                            "${SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH).format(log.createTime)}>"
                        content = if (keepTimeStamp) {
                            "$content ${log.content}\n"
                        } else {
                            "${log.content}\n"
                        }
                        bos.write(content.toByteArray())
                    }
                }
            } catch (e: Exception) {
                // Removing a partly written file makes the existence check below report failure.
                file.delete()
            }
            AndroidSchedulers.mainThread().scheduleDirect {
                loading.value = false
                if (file.exists()) {
                    SysShareUtils.shareFile(context, context.getString(R.string.share), file)
                } else {
                    ToastUtils.showShort(R.string.sharing_failed)
                }
            }
        }
    }

    /**
     * Stays -1 unless a caller sets it, and that value is passed unchanged to both queries.
     */
    var connId = -1

    fun loadLogs() {
        loading.value = true
        val dataSource = DataSourceManager.getCommLogDataSource(context)
        MainScope().launch {
            logs.value = dataSource.select(connId, date)
            loading.value = false
        }
    }
}
