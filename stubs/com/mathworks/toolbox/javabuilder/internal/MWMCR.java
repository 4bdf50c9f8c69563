// Stand-in for the MATLAB Runtime's MWMCR (see README): GNU Octave runs the M-functions, and the
// arrays cross as MAT files (mfl-core), converted as the README says.
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.Disposable;
import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfClassLoaderSource;
import com.mathworks.toolbox.javabuilder.MWCtfDirectorySource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import us.hebi.matlab.mat.format.Mat5;
import us.hebi.matlab.mat.types.Array;
import us.hebi.matlab.mat.types.Cell;
import us.hebi.matlab.mat.types.Matrix;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;

public class MWMCR implements Disposable
{
  private final Path folder;
  private final Class<?> sourceClass; // its <function>.m is copied into folder; null: folder holds it

  private boolean disposed;

  private MWMCR(final Path folder, final Class<?> sourceClass)
  {
    this.folder = folder;
    this.sourceClass = sourceClass;
  }

  public static MWMCR newInstance(final MWComponentOptions options, final Class<?> componentClass,
                                  final String componentName, final String componentId,
                                  final int[] version) throws MWException
  {
    final Object source = options.getCtfSource();
    if (source instanceof MWCtfDirectorySource) {
      return new MWMCR(Paths.get(((MWCtfDirectorySource) source).path), null);
    }
    final MWCtfExtractLocation location = options.getExtractLocation();
    try {
      return new MWMCR(location == null || location.path == null
                         ? Files.createTempDirectory(componentName) : Paths.get(location.path),
                       ((MWCtfClassLoaderSource) source).sourceClass);
    } catch (IOException e) {
      throw new MWException(e.toString());
    }
  }

  public static List<Object> getRhsCompat(final Object[] rhs, final MWFunctionSignature signature)
  {
    return Arrays.asList(rhs);
  }

  /**
   * Calls the M-function with the inputs in rhs and as many outputs as lhs holds, and sets them in lhs.
   */
  public void invoke(final List lhs, final List rhs, final MWFunctionSignature signature)
    throws MWException
  {
    if (disposed) {
      throw new MWException("MWMCR has been disposed");
    }
    try {
      if (sourceClass != null) {
        try (InputStream code = sourceClass.getResourceAsStream(signature.name + ".m")) {
          Files.copy(code, folder.resolve(signature.name + ".m"), StandardCopyOption.REPLACE_EXISTING);
        }
      }
      final Path mat = Files.createTempFile(signature.name, ".mat"); // rhs in, then lhs out
      final Cell inputs = Mat5.newCell(1, rhs.size());
      for (int i = 0; i < rhs.size(); i++) {
        inputs.set(i, toArray(rhs.get(i)));
      }
      Mat5.writeToFile(Mat5.newMatFile().addArray("rhs", inputs), mat.toFile());
      final String script = String.format(
        "warning('off', 'Octave:shadowed-function'); pkg load optim; addpath('%s'); load('%s');"
        + " lhs = cell(1, %d); [lhs{:}] = %s(rhs{:}); save('-v7', '%2$s', 'lhs');",
        folder, mat, lhs.size(), signature.name);
      // In this stub each call runs the function in a separate octave-cli process, unlike the
      // MATLAB Runtime, which executes the component's compiled code inside the Java process.
      final Process octave =
        new ProcessBuilder("octave-cli", "-q", "--eval", script).redirectErrorStream(true).start();
      // Octave ends every run with this line, failed or not: the exit code tells.
      final String printed = new String(octave.getInputStream().readAllBytes())
        .replaceAll("error: ignoring const execution_exception.*\\n?", "");
      System.out.print(printed);
      if (octave.waitFor() != 0) {
        Files.delete(mat);
        throw new MWException(printed.trim());
      }
      final Cell outputs = Mat5.readFromFile(mat.toFile()).getCell("lhs");
      Files.delete(mat);
      for (int i = 0; i < lhs.size(); i++) {
        lhs.set(i, outputs.get(i));
      }
    } catch (IOException | InterruptedException e) {
      throw new MWException(e.toString());
    }
  }

  /**
   * Calls the M-function with each argument as text and no outputs.
   */
  public void runMain(final MWFunctionSignature signature, final String[] args) throws MWException
  {
    invoke(List.of(), Arrays.asList(args), signature);
  }

  /**
   * Disposal here only sets a flag that makes later invoke calls throw, unlike the MATLAB
   * Runtime's dispose, which frees the native runtime instance.
   */
  public void dispose()
  {
    disposed = true;
  }

  private static Array toArray(final Object value)
  {
    if (value == null) {
      return Mat5.newMatrix(0, 0);
    }
    if (value instanceof Array) {
      return (Array) value;
    }
    if (value instanceof String) {
      return Mat5.newString((String) value);
    }
    if (value instanceof Number) {
      return Mat5.newScalar(((Number) value).doubleValue());
    }
    final double[][] rows = value instanceof double[]
      ? Arrays.stream((double[]) value).mapToObj(x -> new double[] {x}).toArray(double[][]::new)
      : (double[][]) value;
    final Matrix matrix = Mat5.newMatrix(rows.length, rows.length == 0 ? 0 : rows[0].length);
    for (int i = 0; i < rows.length; i++) {
      for (int j = 0; j < rows[i].length; j++) {
        matrix.setDouble(i, j, rows[i][j]);
      }
    }
    return matrix;
  }
}
