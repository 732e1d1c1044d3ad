/*
 * Supplies a RandomNumbersGenerator from the SdkModule's provideRandomNumbersGenerator, with no
 * inputs beyond the module. Each get() asks the module again through the static
 * provideSecondaryConfig, and nothing is cached between calls.
 */
package app.di;

import app.security.RandomNumbersGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SecondaryConfigFactory implements Factory<RandomNumbersGenerator>
{
    private final SdkModule module;

    private SecondaryConfigFactory(SdkModule module)
    {
        this.module = module;
    }

    public static RandomNumbersGenerator provideSecondaryConfig(SdkModule module)
    {
        RandomNumbersGenerator randomNumbersGenerator = module.provideRandomNumbersGenerator();
        // A null generator throws a NullPointerException, so get() never hands back null.
        return Preconditions.checkNotNullFromProvides(randomNumbersGenerator);
    }

    @Override
    public RandomNumbersGenerator get() {
        return provideSecondaryConfig(module);
    }

    public static SecondaryConfigFactory create(SdkModule module)
    {
        return new SecondaryConfigFactory(module);
    }
}
