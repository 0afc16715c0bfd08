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
  Panel Panel1 = new Panel();
  Panel Panel3 = new Panel();
  Label label1 = new Label();
  TextField textVelocidad = new TextField();
  Panel Panel6 = new Panel();
  Label label2 = new Label();
  TextField textRadio = new TextField();
  Panel Panel8 = new Panel();
  Button btnEmpieza = new Button();
  Button btnPausa = new Button();
  Button btnPaso = new Button();
  FlowLayout flowLayout1 = new FlowLayout();
  FlowLayout flowLayout3 = new FlowLayout();
  FlowLayout flowLayout6 = new FlowLayout();
  BorderLayout borderLayout4 = new BorderLayout();
  BorderLayout borderLayout5 = new BorderLayout();
  MiCanvas canvas;
  Hilo hilo;
  
  /*bPausa es true si hay que pausar, false si hay que continuar */
  boolean bPausa=true;

 //Inicializacion
  public void init() 
  {
    // Setup failures are only printed. A missing or non-integer WIDTH or HEIGHT makes parseInt
    // throw and leaves the applet without its panels.
    try  {  jbInit();}
    catch(Exception e) {e.printStackTrace();}
  }
  
  private void jbInit() throws Exception 
  {
    int ancho=Integer.parseInt(getParameter("WIDTH"));
    int alto=Integer.parseInt(getParameter("HEIGHT"));
    setSize(new Dimension(ancho, alto));
    canvas=new MiCanvas(this);
    hilo=new Hilo(this);
    
    Panel1.setBackground(Color.lightGray);
    Panel1.setLayout(borderLayout4);
    Panel3.setLayout(flowLayout1);
    
    label1.setText("Velocidad (cm/s)");
    textVelocidad.setText("80.0");
    textVelocidad.setColumns(4);
    Panel6.setLayout(flowLayout3);
    
    label2.setText("Radio (2-6cm)");
    textRadio.setText("3.0");
    textRadio.setColumns(4);
    ValidaDouble valDouble=new ValidaDouble();
    textRadio.addFocusListener(valDouble);
    textVelocidad.addFocusListener(valDouble);
 
    Panel8.setBackground(Color.gray);
    Panel8.setLayout(flowLayout6);
    
    btnEmpieza.setLabel("Empieza");
    btnPausa.setLabel("  Pausa  ");
    btnPaso.setLabel("Paso");
    Accion accion=new Accion(this); 
    btnEmpieza.addActionListener(accion);
    btnPaso.addActionListener(accion);
    btnPausa.addActionListener(accion);

    flowLayout1.setAlignment(FlowLayout.RIGHT);
    flowLayout1.setVgap(1);
    flowLayout3.setAlignment(FlowLayout.RIGHT);
    flowLayout3.setVgap(1);
    flowLayout6.setVgap(1);
  
    this.setLayout(borderLayout5);
    this.add(Panel1, BorderLayout.SOUTH);
    this.add(canvas, BorderLayout.CENTER);
    Panel1.add(Panel3, BorderLayout.WEST);
    Panel3.add(label1, null);
    Panel3.add(textVelocidad, null);
    Panel1.add(Panel6, BorderLayout.CENTER);
    Panel6.add(label2, null);
    Panel6.add(textRadio, null);
    Panel1.add(Panel8, BorderLayout.EAST);
    Panel8.add(btnEmpieza, null);
    Panel8.add(btnPausa, null);
    Panel8.add(btnPaso, null);
    // Pausa and Paso stay off until Empieza has read the fields and reset the canvas.
    btnPausa.setEnabled(false);
    btnPaso.setEnabled(false);
    hilo.start();
  }
  
  /**
   * Empieza always restarts in running state.
   */
  void btnEmpieza_actionPerformed(ActionEvent e)
  { 
    btnPausa.setEnabled(true);
    btnPaso.setEnabled(true);
    btnPausa.setLabel("  Pausa  ");
    bPausa=true;
    // Non-numeric text throws here, after the buttons were enabled, and the canvas keeps its
    // previous run.
    double radio=Double.valueOf(textRadio.getText()).doubleValue();
    double velocidad=Double.valueOf(textVelocidad.getText()).doubleValue();
    canvas.setNuevo(radio, velocidad);
    hilo.putMsg(2); // continua
  }
  
  void btnPaso_actionPerformed(ActionEvent e)
  {
    // A step leaves the run paused, so the button offers Continua and the next press continues.
    hilo.putMsg(1); // paso
    btnPausa.setLabel("Continua");
    bPausa=false;
  }
  
  void btnPausa_actionPerformed(ActionEvent e)
  {
	// bPausa follows the label: true while the button reads Pausa, false while it reads Continua.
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
