/*
 * Shows a save dialog and returns the chosen file, with the given extension appended when missing,
 * or null when the user cancels. An existing file prompts for replacement: yes returns it, no
 * reopens the dialog recursively, and cancel or closing returns null.
 */
package com.norteto.util.swing.table;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class FileChoosingUtils {

    private FileChoosingUtils() {
        //not called
    }

    public static File chooseFile(Component parent, String extension) {
        File file = null;

        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

        int returnVal = fileChooser.showSaveDialog(parent);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            file = fileChooser.getSelectedFile();
            // The check is case-sensitive, so "data.CSV" becomes "data.CSV.csv".
            if (!file.getName().endsWith("." + extension)) {
                file = new File(file.getParentFile(), file.getName() + "." + extension);
            }
            // Existence is tested on the name after the extension is added, so the prompt names
            // the file actually written.
            if (file.exists()) {
                returnVal = JOptionPane.showConfirmDialog(parent, "<html>Il file '" + file.getAbsolutePath()
                        + "'esiste già.<P>Sostituire il file?</html>", "Conferma",
                        JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);

                if (returnVal == JOptionPane.YES_OPTION) {
                    return file;
                } else if (returnVal == JOptionPane.NO_OPTION) {
                    return chooseFile(parent, extension);
                } else {
                    // cancelled or dialog closed: do not overwrite
                    file = null;
                }
            }
        }
        return file;
    }
}
