package com.melrolix.classroom.std.exception;

/**
 * A file is larger than an upload allows.
 */
public class FileSizeTooLargeException extends Exception {

    public FileSizeTooLargeException(String message) {
        super(message);
    }
}
