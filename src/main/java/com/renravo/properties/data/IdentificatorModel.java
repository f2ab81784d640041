/*
 * Immutable request describing what to set on a device: the device plus three Boolean flags for
 * on/off status, LED indicator and buzzer indicator, each of which may be null. Callers fill it
 * through the fluent builder, and build() copies the builder's four fields into the
 * package-private constructor; the getters hand them back unchanged. Equality, hash code and
 * string form cover all four fields, so two models with the same device and flags compare equal.
 */
package com.renravo.properties.data;

import com.renravo.sdk.HDevice;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@Builder
@EqualsAndHashCode
@ToString
public final class IdentificatorModel {
    /**
     * Field names start with a capital letter, and the builder setters and getters mirror them,
     * for example HDevice(...) and getHDevice(), so renaming a field means renaming its builder
     * setter and getter too.
     */
    private final HDevice HDevice;

    private final Boolean OnOffStatus;

    private final Boolean IsLedIndicator;

    private final Boolean IsBuzzerIndicator;

    /**
     * Package-private, so code outside this package creates instances only through builder().
     */
    IdentificatorModel(HDevice HDevice, Boolean OnOffStatus, Boolean IsLedIndicator, Boolean IsBuzzerIndicator) {
        this.HDevice = HDevice;
        this.OnOffStatus = OnOffStatus;
        this.IsLedIndicator = IsLedIndicator;
        this.IsBuzzerIndicator = IsBuzzerIndicator;
    }

    public static IdentificatorModelBuilder builder() {
        return new IdentificatorModelBuilder();
    }

    public HDevice getHDevice() {
        return this.HDevice;
    }

    public Boolean getOnOffStatus() {
        return this.OnOffStatus;
    }

    public Boolean getIsLedIndicator() {
        return this.IsLedIndicator;
    }

    public Boolean getIsBuzzerIndicator() {
        return this.IsBuzzerIndicator;
    }

    public static class IdentificatorModelBuilder {
        private HDevice HDevice;
        private Boolean OnOffStatus;
        private Boolean IsLedIndicator;
        private Boolean IsBuzzerIndicator;

        IdentificatorModelBuilder() {
        }

        public IdentificatorModel.IdentificatorModelBuilder HDevice(HDevice HDevice) {
            this.HDevice = HDevice;
            return this;
        }

        public IdentificatorModel.IdentificatorModelBuilder OnOffStatus(Boolean OnOffStatus) {
            this.OnOffStatus = OnOffStatus;
            return this;
        }

        public IdentificatorModel.IdentificatorModelBuilder IsLedIndicator(Boolean IsLedIndicator) {
            this.IsLedIndicator = IsLedIndicator;
            return this;
        }

        public IdentificatorModel.IdentificatorModelBuilder IsBuzzerIndicator(Boolean IsBuzzerIndicator) {
            this.IsBuzzerIndicator = IsBuzzerIndicator;
            return this;
        }

        /**
         * Any setter that was not called leaves its field null, and build() passes that null
         * through without checks, so consumers of the model must handle missing flags or device.
         */
        public IdentificatorModel build() {
            return new IdentificatorModel(HDevice, OnOffStatus, IsLedIndicator, IsBuzzerIndicator);
        }

        @Override
        public String toString() {
            return "IdentificatorModel.IdentificatorModelBuilder(HDevice=" + this.HDevice + ", OnOffStatus=" + this.OnOffStatus + ", IsLedIndicator=" + this.IsLedIndicator + ", IsBuzzerIndicator=" + this.IsBuzzerIndicator + ")";
        }
    }
}
