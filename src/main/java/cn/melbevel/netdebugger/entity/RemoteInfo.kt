/*
 * Holds nullable host, port, model, os, brand, display and version details.
 */
package cn.melbevel.netdebugger.entity

class RemoteInfo {
    var host: String? = null

    var port: Int? = null

    var model: String? = null

    var os: String? = null

    var display: String? = null

    var brand: String? = null

    var appVersion: String? = null
}
