/*
 * Keeps one shared set of Swing components for the active screen, so that the install, update and
 * repair threads can report progress without being handed the widgets. A screen stores its bars,
 * labels, cancel button and detail pane through the setters. The threads later read them through
 * the getters or append text with addTextoPanelDetalle. setDetalleTextPanel must be called before
 * any append, or getDocument is called on null.
 */
package org.um.atica.fundeweb.visual.comun;

import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Reune los componentes visuales de la pantalla activa para que los hilos de
 * instalacion, actualizacion y reparacion informen del progreso
 *
 */
public class ControladorVisual {

	/**
	 * Created on the first getInstance call and then handed to every caller, so components set by
	 * one screen stay visible to later threads until a setter replaces them.
	 */
	private static ControladorVisual controlador;

	private Logger log = Logger.getLogger(ControladorVisual.class.getName());

	private JProgressBar barraInstalacionTotal;
	private JProgressBar barraInstalacionParcial;
	private JLabel lblAccionesInst;
	private JLabel lblTips;
	private JButton cancelBtn;
	private JTextPane detalleTextPanel;

	/**
	 * Private so that getInstance is the only way to obtain the shared object.
	 */
	private ControladorVisual() {
	}

	public static ControladorVisual getInstance() {
		if (controlador == null) {
			controlador = new ControladorVisual();
		}
		return controlador;
	}

	/**
	 * Añade el texto al final del panel de detalle
	 * @param texto texto a añadir
	 */
	public void addTextoPanelDetalle(String texto) {
		Document documento = detalleTextPanel.getDocument();
		try {
			// Inserting at the current length appends at the end, and null attributes give the
			// text the document's default style.
			documento.insertString(documento.getLength(), texto, null);
		} catch (BadLocationException e) {
			// A failed insert is only logged: the text is lost and the caller is not told.
			log.warning("Error añadiendo texto al panel de detalle: " + e.getMessage());
		}
	}

	public void setDetalleTextPanel(JTextPane detalleTextPanel) {
		this.detalleTextPanel = detalleTextPanel;
	}

	public JProgressBar getBarraInstalacionTotal() {
		return barraInstalacionTotal;
	}

	public void setBarraInstalacionTotal(JProgressBar barraInstalacionTotal) {
		this.barraInstalacionTotal = barraInstalacionTotal;
	}

	public JProgressBar getBarraInstalacionParcial() {
		return barraInstalacionParcial;
	}

	public void setBarraInstalacionParcial(JProgressBar barraInstalacionParcial) {
		this.barraInstalacionParcial = barraInstalacionParcial;
	}

	public JLabel getLblAccionesInst() {
		return lblAccionesInst;
	}

	public void setLblAccionesInst(JLabel lblAccionesInst) {
		this.lblAccionesInst = lblAccionesInst;
	}

	public JLabel getLblTips() {
		return lblTips;
	}

	public void setLblTips(JLabel lblTips) {
		this.lblTips = lblTips;
	}

	public JButton getCancelBtn() {
		return cancelBtn;
	}

	public void setCancelBtn(JButton cancelBtn) {
		this.cancelBtn = cancelBtn;
	}
}
