/*
 * Pairs a file's display name with its path; both are set once in the constructor and only read
 * afterwards.
 */
package com.gallero.xlabel.function.model;

/**
 * A file found by the folder scan.
 */
public class FileInfo {
    private String fileName;
    private String filePath;

    public FileInfo(String fileName, String filePath) {
        this.fileName = fileName;
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }
}
