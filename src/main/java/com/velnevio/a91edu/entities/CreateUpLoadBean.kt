/*
 * Mutable holder that pairs a business key with a list of file-name-or-suffix entries and their
 * file counts.
 */
package com.velnevio.a91edu.entities

import java.util.ArrayList

class CreateUpLoadBean {

    lateinit var businessKey: String
    lateinit var uploadFiles: ArrayList<FileInfo>

    class FileInfo(fileNameOrSuffix: String, amount: Int) {
        var fileNameOrSuffix = fileNameOrSuffix    //文件名或后缀名
        var amount = amount    //文件数量
    }

}
