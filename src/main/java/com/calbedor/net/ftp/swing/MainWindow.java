/*
 * A top-level Swing frame that adds no members to JFrame.
 */
package com.calbedor.net.ftp.swing;

import javax.swing.JFrame;

public class MainWindow extends JFrame {

	private static final long serialVersionUID = -4115303753330406023L;

}
