/*
 * Stand-in for RxDownload4's Task (served only from JitPack, not reachable here): what to download
 * and the file it is saved as.
 */
package zlc.season.rxdownload4.task

class Task(val url: String, val saveName: String, val savePath: String)
