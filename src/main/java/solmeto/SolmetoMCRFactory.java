package solmeto;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfClassLoaderSource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

/**
 * Creates the MCR instances used by the {@code Class1}
 * class.
 */

public class SolmetoMCRFactory
{
   
    
    /** Component identifier */
    private static final String componentId = "fmincon_95CAB3B4EACE7D91B81A1DD7D968AD52";
    
    /** Component name */
    private static final String componentName = "solmeto";
  
    
    /** Default component options */
    private static final MWComponentOptions  defaultComponentOptions = 
        new MWComponentOptions( 
            MWCtfExtractLocation.EXTRACT_TO_CACHE, 
            new MWCtfClassLoaderSource(SolmetoMCRFactory.class)
        );     
    
    
    /**
     * The constructor is private so the class is used only through its static factory methods.
     */
    private SolmetoMCRFactory()
    {
        // Never called.
    }


    
    
  
    
    /**
     * Creates and returns a new instance of a MATLABMCR object.  MCR will
     * contain the contents of the CTF archive with options specified by the
     * MWComponentOptions.
     *
     * @param componentOptions - MWComponentOptions
     */  
    public static MWMCR newInstance(MWComponentOptions componentOptions) throws MWException 
    {   
        // A null componentOptions throws NullPointerException here. When no CTF source is set, the
        // class-loader source from the defaults is set on a new options object, not on the
        // caller's.
        if (null == componentOptions.getCtfSource()) {
             componentOptions = new MWComponentOptions(componentOptions);
             componentOptions.setCtfSource(defaultComponentOptions.getCtfSource());
        }
       return MWMCR.newInstance( 
                                componentOptions, 
                                SolmetoMCRFactory.class, 
                                componentName, 
                                componentId,
                                new int[]{9,1,0}
                               );
    }
    
    
    
    
    /**
     * Creates and returns a new instance of a MATLABMCR object.  MCR will
     * contain the contents of the CTF archive.
     */  
    public static MWMCR newInstance() throws MWException 
    {
        // The defaults already carry a CTF source, so the fallback branch in the other overload is
        // skipped.
        return newInstance(defaultComponentOptions);
    }

}
