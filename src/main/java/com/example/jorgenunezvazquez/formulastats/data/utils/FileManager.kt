/*
 * Reads and writes whole text files with java.io; writing only creates new files and never
 * overwrites existing ones.
 */
package com.example.jorgenunezvazquez.formulastats.data.utils

import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.FileWriter

object FileManager {

    fun writeToFile(file: File, fileContent: String) {
        if (!file.exists()) {
            FileWriter(file).also {
                it.write(fileContent)
                it.close()
            }
        }
    }

    fun readFileContent(file: File): String {
        // A missing file yields an empty string, so callers cannot tell it apart from an empty
        // file.
        var content = ""
        if (file.exists()) {
            BufferedReader(FileReader(file)).use {
                content = it.readText()
            }
        }
        return content
    }

    fun exists(file: File): Boolean {
        return file.exists()
    }
}
