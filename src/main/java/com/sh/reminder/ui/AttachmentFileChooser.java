package com.sh.reminder.ui;

import javax.swing.JFileChooser;

/**
 * Shared file chooser used to select task attachments.
 */
public class AttachmentFileChooser extends JFileChooser {
    private static final long serialVersionUID = 1L;

    private static JFileChooser instance;


    private AttachmentFileChooser(){
        // Private constructor, it can't be instantiated anywhere but in this class
    }


    /**
     * Singleton.
     *
     * @return The file chooser.
     */
    public static synchronized JFileChooser get(){
        // Created lazily on first call and shared, so every dialog reuses one chooser and keeps
        // its last browsed directory.
        if (instance == null){
            instance = new JFileChooser();
        }

        return instance;
    }

}
