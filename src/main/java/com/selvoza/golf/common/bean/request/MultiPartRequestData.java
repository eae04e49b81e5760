package com.selvoza.golf.common.bean.request;

import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.bean.domain.LocalMediaId;
import com.selvoza.golf.common.bean.domain.misc.MediaType;

import app.util2.Validator;

/**
 * A request sent as a multipart body: the request data in one part and a file in another. The
 * client names the file by path (setFileName); the server reads its bytes (getFileData). Neither
 * travels in the request data itself. Instead of a file, the request may point at media already
 * uploaded to S3 by its local media id and type.
 */
public abstract class MultiPartRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    @Client
    private transient String fileName;

    @Server
    private transient byte[] fileData;

    private LocalMediaId s3MediaId;

    private MediaType s3MediaType;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public byte[] getFileData() {
        return fileData;
    }

    public void setFileData(byte[] fileData) {
        this.fileData = fileData;
    }

    public LocalMediaId getS3MediaId() {
        return s3MediaId;
    }

    public void setS3MediaId(LocalMediaId s3MediaId) {
        this.s3MediaId = s3MediaId;
    }

    public MediaType getS3MediaType() {
        return s3MediaType;
    }

    public void setS3MediaType(MediaType s3MediaType) {
        this.s3MediaType = s3MediaType;
    }

    /**
     * The file is optional here.
     */
    @Override
    public void validate() {
        validate(true);
    }

    /**
     * Unless fileOptional, the request must carry a file (by name or data) or an S3 media id.
     */
    public void validate(boolean fileOptional) {
        if (!fileOptional) {
            boolean hasFile = !Strings.isNullOrEmpty(fileName) || (fileData != null && fileData.length > 0);
            Validator.checkTrueWithMessage("file", "no file or s3 media specified", hasFile || s3MediaId != null);
        }
    }
}
