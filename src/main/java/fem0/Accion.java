package fem0;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Pasa la pulsación de cada botón a su método en el applet
public class Accion implements ActionListener 
{
  FemApplet0 parent;
  
  // constructor
  public Accion(FemApplet0 p)
  {
    parent=p;
  }
  
  public void actionPerformed(ActionEvent e) 
  {
    Object fuente=e.getSource();
    if(fuente==parent.btnEmpieza) parent.btnEmpieza_actionPerformed(e);
    else if(fuente==parent.btnPaso) parent.btnPaso_actionPerformed(e);
    else if(fuente==parent.btnPausa) parent.btnPausa_actionPerformed(e);
  }
}
