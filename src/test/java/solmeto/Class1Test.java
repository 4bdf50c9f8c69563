/*
 * Exercises the Class1 component's myfmincon entry points on one small constrained quadratic
 * problem. It covers the output-count form, the form that fills a caller's output array, a
 * component built on a folder, a component built from extract options, the printed output of main,
 * error propagation and disposal of every instance. Each minimum check compares the returned point
 * and objective value within 1e-4.
 */
package solmeto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import us.hebi.matlab.mat.types.Matrix;

class Class1Test
{
  // min (x1-1)^2 + (x2-2)^2 subject to x1 + x2 <= 2 from [0;0]: x = [0.5; 1.5], fval = 0.5
  private static final Object[] PROBLEM = {"@(x) (x(1)-1)^2 + (x(2)-2)^2", new double[] {0, 0},
                                           new double[][] {{1, 1}}, 2, null, null, null, null};

  /**
   * Reads lhs[0] as the solution vector by linear index and lhs[1] as the objective value.
   */
  private static void assertMinimum(final Object[] lhs, final double x1, final double x2, final double fval)
  {
    assertEquals(x1, ((Matrix) lhs[0]).getDouble(0), 1e-4);
    assertEquals(x2, ((Matrix) lhs[0]).getDouble(1), 1e-4);
    assertEquals(fval, ((Matrix) lhs[1]).getDouble(0), 1e-4);
  }

  @Test
  void defaultComponentMinimisesUnderAnInequality() throws MWException
  {
    // Requests four outputs; beyond the minimum, the test checks only that the third is positive.
    final Object[] lhs = new Class1().myfmincon(4, PROBLEM);
    assertMinimum(lhs, 0.5, 1.5, 0.5);
    assertTrue(((Matrix) lhs[2]).getDouble(0) > 0);
  }

  @Test
  void arrayFormMinimisesUnderUpperBounds() throws MWException
  {
    // The array form fills this array in place, and the test reads x and fval from its two slots
    // afterwards.
    final Object[] lhs = new Object[2];
    // The inequality slots are null, so only the eighth argument limits the solution: with x1 ≤
    // 0.5 and x2 ≤ 1 the best point is [0.5; 1], and (0.5-1)^2 + (1-2)^2 = 0.25 + 1 = 1.25.
    new Class1().myfmincon(lhs, new Object[] {PROBLEM[0], PROBLEM[1], null, null, null, null, null,
                                              new double[] {0.5, 1}});
    assertMinimum(lhs, 0.5, 1, 1.25);
  }

  @Test
  void folderComponentRunsTheFolderMFile(@TempDir final Path folder) throws Exception
  {
    // Copies the M file from the class path into the temporary folder, so the component
    // constructed on that folder has it to run.
    Files.copy(Class1.class.getResourceAsStream("myfmincon.m"), folder.resolve("myfmincon.m"));
    assertMinimum(new Class1(folder.toString()).myfmincon(2, PROBLEM), 0.5, 1.5, 0.5);
  }

  @Test
  void optionsWithNoCtfSourceExtractTheClassPathMFile(@TempDir final Path folder) throws MWException
  {
    // The options give only an extract location and no CTF source; the test then expects the M
    // file to appear in that folder.
    final Class1 component =
      new Class1(new MWComponentOptions(new MWCtfExtractLocation(folder.toString())));
    assertMinimum(component.myfmincon(2, PROBLEM), 0.5, 1.5, 0.5);
    assertTrue(Files.exists(folder.resolve("myfmincon.m")));
  }

  @Test
  void mainPrintsTheMinimum()
  {
    final PrintStream out = System.out;
    final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // Captures everything main prints by swapping System.out, which is restored right after the
    // call.
    System.setOut(new PrintStream(printed));
    // Each argument is passed as text in MATLAB syntax, with [] for the unused ones.
    Class1.main(new String[] {(String) PROBLEM[0], "[0;0]", "[1 1]", "2", "[]", "[]", "[]", "[]"});
    System.setOut(out);
    // (?s) lets .* span lines and \s+ accepts any spacing or line breaks between labels and
    // values; the captured text becomes the failure message.
    assertTrue(printed.toString().matches("(?s).*x =\\s+0.5000\\s+1.5000\\s+fval = 0.5000\\s.*"), printed.toString());
  }

  @Test
  void octaveErrorBecomesMWExceptionWithItsMessage()
  {
    final MWException e =
      assertThrows(MWException.class, () -> new Class1().myfmincon(2, Arrays.copyOf(PROBLEM, 9)));
    assertTrue(e.getMessage().contains("called with too many inputs"), e.getMessage());
  }

  @Test
  void disposeAllInstancesDisposesEveryInstance() throws MWException
  {
    final Class1 first = new Class1();
    final Class1 second = new Class1();
    // After this call, both instances created earlier must reject further calls with MWException.
    Class1.disposeAllInstances();
    assertThrows(MWException.class, () -> first.myfmincon(2, PROBLEM));
    assertThrows(MWException.class, () -> second.myfmincon(2, PROBLEM));
  }
}
