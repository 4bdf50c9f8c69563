package solmeto;

import com.mathworks.toolbox.javabuilder.Disposable;
import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfDirectorySource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWComponentInstance;
import com.mathworks.toolbox.javabuilder.internal.MWFunctionSignature;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * MATLAB class wrapper to the MATLAB function {@code myfmincon}.
 */
public class Class1 extends MWComponentInstance<Class1>
{
  /**
   * keep track of all instances of this class for final cleanup
   */
  private static final Set<Disposable> instances =
    new HashSet<Disposable>();

  /**
   * signature of the myfmincon function
   */
  private static final MWFunctionSignature myfminconSignature =
    new MWFunctionSignature(/* max outputs = */ 4,
                            /* has varargout = */ false,
                            /* function name = */ "myfmincon",
                            /* max inputs = */ 8,
                            /* has varargin = */ false);
  
  /**
   * Keep track of all instances for final cleanup
   *
   * @param mcr
   *          MCR backing this instance
   */
  private Class1(final MWMCR mcr) throws MWException
  {
    // If the superclass constructor throws, this instance is never added to the set, so
    // disposeAllInstances only sees fully constructed objects.
    super(mcr);
    // add this to the set of instances
    synchronized(Class1.class) {
      // The set is guarded by the Class1.class lock, which is the same lock that dispose and
      // disposeAllInstances take.
      instances.add(this);
    }
  }
  
  
  /**
   * Create a new instance of the Class1 class using the default
   * component options.
   */
  public Class1() throws MWException
  {
    this(SolmetoMCRFactory.newInstance());
  }
  
  
  
  /**
   * Builds component options that extract to and read the CTF archive
   * from the given path.
   * @return component options for the path
   *
   */
  private static MWComponentOptions getPathToComponentOptions(final String path)
  {
    return new MWComponentOptions(new Object[]{
                              new MWCtfExtractLocation(path),
                              new MWCtfDirectorySource(path)});
  }
  
  
  /**
   * Constructs a new instance of the Class1 class and initializes it 
   * with the CTF archive specified by the input argument path.
   *
   * @param path  - path to the CTF Archive 
   */
  public Class1(final String path) throws MWException
  {
    // The one path serves as both the extraction location and the CTF source.
    this(SolmetoMCRFactory.newInstance(getPathToComponentOptions(path)));
  }
  
  
  /**
   * Constructs a new instance of the Class1 class and initializes it 
   * with the MWComponentOptions specified by the input argument.
   *
   * @param componentOptions - MWComponentOptions
   */
  public Class1(final MWComponentOptions componentOptions) throws MWException
  {
    this(SolmetoMCRFactory.newInstance(componentOptions));
  }
  
  

  
  /**
   * Frees native resources associated with this object
   */
  public void dispose()
  {
    try {
      // The finally block removes this instance from the set even when the native cleanup throws.
      super.dispose();
    } finally {
      synchronized(Class1.class) {
        instances.remove(this);
      }
    }
  }
  
  
  /**
   * Invokes the main method of the javabuilder CTF archive.
   *
   * @param args 
   *            String arguments for the main.
   */
  public static void main (String[]args)
  {
    try {
      MWMCR mcr = SolmetoMCRFactory.newInstance();
      try {
        mcr.runMain( myfminconSignature, args);
      } finally {
        mcr.dispose();
      }
    } catch (Throwable t) {
      // Any failure, including an Error, is only printed, and main never rethrows it.
      t.printStackTrace();
    }
  } // main
  
  
  /**
   * Disposes of all outstanding Class1 instances.
   */
  public static void disposeAllInstances()
  {
    synchronized(Class1.class) {
      // dispose() removes each instance from the set, so the loop runs over a copy.
      for (final Disposable disposable : new HashSet<Disposable>(instances)) {
        disposable.dispose();
      }
      instances.clear();
    }
  }
  
  
  /*
   * The interface functions wrap the M-function myfmincon and call
   * 'fMCR.invoke'.
   *
   * lhs holds the output arguments, rhs the input arguments.
   */

  /**
   * Invokes myfmincon, filling the supplied lhs list with the outputs.
   */
  public void myfmincon(List lhs, List rhs) throws MWException
  {
    fMCR.invoke(lhs, rhs, myfminconSignature);
  }
  
  
  /**
   * Invokes myfmincon, filling the supplied lhs array with the outputs.
   */
  public void myfmincon(Object[] lhs, Object[] rhs) throws MWException
  {
    // Arrays.asList gives a fixed-size view backed by lhs, so the outputs that invoke writes land
    // in the caller's array and can never exceed lhs.length.
    fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), myfminconSignature);
  }
  
  
  /**
   * Invokes myfmincon and returns the requested number of outputs.
   */
  public Object[] myfmincon(int nargout, Object... rhs) throws MWException
  {
    // nargout sets how many outputs come back, so nargout 2 yields a two-element array. A negative
    // nargout throws NegativeArraySizeException here.
    Object[] lhs = new Object[nargout];
    fMCR.invoke(Arrays.asList(lhs), 
                MWMCR.getRhsCompat(rhs, myfminconSignature), myfminconSignature);
    return lhs;
  }
  
}
