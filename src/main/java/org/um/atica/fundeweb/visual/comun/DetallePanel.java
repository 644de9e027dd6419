package org.um.atica.fundeweb.visual.comun;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

/**
 * Ventana "Ver detalle" con el registro de la operacion en curso
 *
 */
public class DetallePanel extends JDialog {

	private static final long serialVersionUID = 1L;

	private JTextPane textPane;

	public DetallePanel() {
		setTitle("Detalle");
		setBounds(150, 150, 600, 400);
		textPane = new JTextPane();
		textPane.setEditable(false);
		getContentPane().add(new JScrollPane(textPane));
	}

	public JTextPane getTextPane() {
		return textPane;
	}
}
