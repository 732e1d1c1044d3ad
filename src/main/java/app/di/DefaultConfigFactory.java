/*
 * Supplies a FlagHolder from the SdkModule's provideRootDetector. The factory needs no inputs
 * besides the module, and each get() asks the module again.
 */
package app.di;

import device.check.FlagHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DefaultConfigFactory implements Factory<FlagHolder>
{
    private final SdkModule module;

    private DefaultConfigFactory(SdkModule module) { this.module = module; }

    public static FlagHolder provideDefaultConfig(SdkModule module)
    {
        FlagHolder rootDetector = module.provideRootDetector();
        // A null result throws a NullPointerException.
        return Preconditions.checkNotNullFromProvides(rootDetector);
    }

    @Override
    public FlagHolder get() {
        return provideDefaultConfig(module);
    }

    public static DefaultConfigFactory create(SdkModule module)
    {
        return new DefaultConfigFactory(module);
    }
}
