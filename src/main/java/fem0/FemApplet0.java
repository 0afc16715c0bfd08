/*
 * Builds an applet that animates a magnet falling along the axis of a conducting loop. A MiCanvas
 * drawing area sits in the centre, and a control strip at the bottom holds the velocity and radius
 * fields and three buttons. The button handlers read the fields, reset the canvas through
 * setNuevo, and send numeric messages to the Hilo thread (0 pause, 1 step, 2 continue). bPausa
 * decides whether the next Pausa press pauses or resumes. jbInit must create canvas and hilo
 * before any handler runs, because MiCanvas.mover itself calls parent.hilo.putMsg(0) when the
 * magnet passes z=-10 cm.
 */
package fem0;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;

/* Applet que ilustra el fenómeno de la inducción en una espira conductora
por el movimiento de un imán a lo largo de su eje. Se calcula la fem a partir
de la variación del flujo debido al imán en función de su posición z.
*/

public class FemApplet0 extends Applet 
{
  Panel panelControles = new Panel();
  Panel panelVelocidad = new Panel();
  Label labelVelocidad = new Label();
  TextField textVelocidad = new TextField();
  Panel panelRadio = new Panel();
  Label labelRadio = new Label();
  TextField textRadio = new TextField();
  Panel panelBotones = new Panel();
  Button btnEmpieza = new Button();
  Button btnPausa = new Button();
  Button btnPaso = new Button();
  FlowLayout flowLayoutVelocidad = new FlowLayout();
  FlowLayout flowLayoutRadio = new FlowLayout();
  FlowLayout flowLayoutBotones = new FlowLayout();
  BorderLayout borderLayoutControles = new BorderLayout();
  BorderLayout borderLayoutApplet = new BorderLayout();
  MiCanvas canvas;
  Hilo hilo;
  
  /*bPausa es true si hay que pausar, false si hay que continuar */
  boolean bPausa=true;

 //Inicializacion
  public void init() 
  {
    try  {  jbInit();}
    catch(Exception e) {e.printStackTrace();}
  }
  
  private void jbInit() throws Exception 
  {
    // parseInt throws NumberFormatException if the WIDTH or HEIGHT parameter is absent or not an
    // integer. init catches that, prints it and leaves the applet without controls.
    int ancho=Integer.parseInt(getParameter("WIDTH"));
    int alto=Integer.parseInt(getParameter("HEIGHT"));
    setSize(new Dimension(ancho, alto));
    canvas=new MiCanvas(this);
    hilo=new Hilo(this);
    
    panelControles.setBackground(Color.lightGray);
    panelControles.setLayout(borderLayoutControles);
    panelVelocidad.setLayout(flowLayoutVelocidad);
    
    labelVelocidad.setText("Velocidad (cm/s)");
    // The defaults 80.0 and 3.0 match MiCanvas's initial velocidad and radio, so the first painted
    // scene agrees with the fields before Empieza is pressed.
    textVelocidad.setText("80.0");
    textVelocidad.setColumns(4);
    panelRadio.setLayout(flowLayoutRadio);
    
    labelRadio.setText("Radio (2-6cm)");
    textRadio.setText("3.0");
    textRadio.setColumns(4);
    ValidaDouble valDouble=new ValidaDouble();
    textRadio.addFocusListener(valDouble);
    textVelocidad.addFocusListener(valDouble);
 
    panelBotones.setBackground(Color.gray);
    panelBotones.setLayout(flowLayoutBotones);
    
    btnEmpieza.setLabel("Empieza");
    btnPausa.setLabel("  Pausa  ");
    btnPaso.setLabel("Paso");
    Accion accion=new Accion(this); 
    btnEmpieza.addActionListener(accion);
    btnPaso.addActionListener(accion);
    btnPausa.addActionListener(accion);

    flowLayoutVelocidad.setAlignment(FlowLayout.RIGHT);
    flowLayoutVelocidad.setVgap(1);
    flowLayoutRadio.setAlignment(FlowLayout.RIGHT);
    flowLayoutRadio.setVgap(1);
    flowLayoutBotones.setVgap(1);
  
    this.setLayout(borderLayoutApplet);
    this.add(panelControles, BorderLayout.SOUTH);
    this.add(canvas, BorderLayout.CENTER);
    panelControles.add(panelVelocidad, BorderLayout.WEST);
    panelVelocidad.add(labelVelocidad, null);
    panelVelocidad.add(textVelocidad, null);
    panelControles.add(panelRadio, BorderLayout.CENTER);
    panelRadio.add(labelRadio, null);
    panelRadio.add(textRadio, null);
    panelControles.add(panelBotones, BorderLayout.EAST);
    panelBotones.add(btnEmpieza, null);
    panelBotones.add(btnPausa, null);
    panelBotones.add(btnPaso, null);
    // Pausa and Paso stay disabled until Empieza has called setNuevo, so the first message the
    // thread gets from a button is always 2.
    btnPausa.setEnabled(false);
    btnPaso.setEnabled(false);
    hilo.start();
  }
  
  void btnEmpieza_actionPerformed(ActionEvent e)
  { 
    btnPausa.setEnabled(true);
    btnPaso.setEnabled(true);
    btnPausa.setLabel("  Pausa  ");
    bPausa=true;
    // Text that does not parse as a double throws here, before setNuevo, so the canvas keeps its
    // previous run. Otherwise setNuevo empties both curves and restarts at t=0, z=10 cm.
    double radio=Double.valueOf(textRadio.getText()).doubleValue();
    double velocidad=Double.valueOf(textVelocidad.getText()).doubleValue();
    canvas.setNuevo(radio, velocidad);
    hilo.putMsg(2); // continua
  }
  
  void btnPaso_actionPerformed(ActionEvent e)
  {
    hilo.putMsg(1); // paso
    // After a step the button reads Continua and bPausa is false, so the next Pausa press takes
    // the resume branch and sends 2.
    btnPausa.setLabel("Continua");
    bPausa=false;
  }
  
  void btnPausa_actionPerformed(ActionEvent e)
  {
	// A true bPausa means the animation was told to continue, so this press pauses it and flips
	// the label and the flag together.
	if(bPausa)
    {
      hilo.putMsg(0); // pausa
      btnPausa.setLabel("Continua");
      bPausa=false;
    }
    else
    {
      btnPausa.setLabel("  Pausa  ");
      hilo.putMsg(2); // continua
      bPausa=true;
    }
  }
  
  public String getAppletInfo() 
  {
	return "(C) Nombre Apellido. Instituto Ejemplo";
  }

}
