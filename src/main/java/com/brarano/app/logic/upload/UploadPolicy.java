package com.brarano.app.logic.upload;

import java.io.Serializable;

/**
 * what a form upload sends: the local file, its type, and the signed policy
 */
public class UploadPolicy implements Serializable {

    private static final long serialVersionUID = 8101934575032017845L;

    /** path of the local file to upload */
    private String fileName;
    private int fileType;
    private String policy;
    private String signature;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return fileName;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
