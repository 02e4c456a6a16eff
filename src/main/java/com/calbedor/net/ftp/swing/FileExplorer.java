/*
 * An empty Swing panel that adds no members to JPanel.
 */
package com.calbedor.net.ftp.swing;

import javax.swing.JPanel;

public class FileExplorer extends JPanel {

	private static final long serialVersionUID = 4488357995833694700L;

}
