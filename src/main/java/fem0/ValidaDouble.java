package fem0;

import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/* Comprueba que el texto de un campo es un número al perder el foco.
Si no lo es, avisa con un pitido y devuelve el foco al campo con el texto
seleccionado. El texto no se cambia.
*/

public class ValidaDouble extends FocusAdapter 
{
  public void focusLost(FocusEvent e) 
  {
    TextField campo=(TextField)e.getSource();
    try
    {
      Double.valueOf(campo.getText());
    }
    catch(NumberFormatException ex)
    {
      Toolkit.getDefaultToolkit().beep();
      campo.requestFocus();
      campo.selectAll();
    }
  }
}
