package com.obnerex.community.filepreview;

/** Injector for {@link FilePreviewFragment}. */
public interface FilePreviewFragment_GeneratedInjector {

    /** Injects dependencies into {@link FilePreviewFragment}. */
    void injectFilePreviewFragment(FilePreviewFragment fragment);
}
