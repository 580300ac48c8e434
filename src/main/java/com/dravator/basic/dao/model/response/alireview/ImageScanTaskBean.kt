/*
 * The body of a content-scan request: the tasks (text content or image URL) and the scenes.
 */
package com.dravator.basic.dao.model.response.alireview

class ImageScanTaskBean {
    var tasks: List<TasksBean>? = null
    var scenes: List<String>? = null

    class TasksBean {
        var url: String? = null
        var content: String? = null
    }
}
