/*
 * Describes an employee status: an employee flag, an optional id, and monthly retail spent and
 * limit amounts held as BigDecimal. Gson conversion runs through the shared JSON helper, and the
 * nested factory gives Gson a custom adapter wrapped around its next adapter for the class.
 * validateJsonElement checks a parsed tree against the field sets built in the static block. The
 * Parcel layout is employee, employeeId, spent, limit in that order, and the constructor that
 * takes a Parcel must read it back the same way. equals, hashCode and toString cover all four
 * fields.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import formatting.MessageFormatter;
import lorrirex.GiftDtoParcelCreator;
import collections.AppUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;

public class EmployeeStatusMDTO implements Parcelable {
    public static final String SERIALIZED_NAME_EMPLOYEE = "employee";
    public static final String SERIALIZED_NAME_EMPLOYEE_ID = "employeeId";
    public static final String SERIALIZED_NAME_MONTHLY_RETAIL_LIMIT = "monthlyRetailLimit";
    public static final String SERIALIZED_NAME_MONTHLY_RETAIL_SPENT = "monthlyRetailSpent";
    /**
     * Android looks this field up by name when it rebuilds an instance from a Parcel.
     */
    public static final Creator<EmployeeStatusMDTO> CREATOR = new GiftDtoParcelCreator(12);
    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;
    @SerializedName("employee")
    private Boolean employee;
    @SerializedName("employeeId")
    private String employeeId;
    @SerializedName("monthlyRetailSpent")
    private BigDecimal monthlyRetailSpent;
    @SerializedName("monthlyRetailLimit")
    private BigDecimal monthlyRetailLimit;

    public EmployeeStatusMDTO() {
    }

    public static EmployeeStatusMDTO fromJson(String jsonString) throws IOException {
        return JSON.getGson().fromJson(jsonString, EmployeeStatusMDTO.class);
    }

    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        // The static block always adds employee to the required set, so a null tree always fails
        // here.
        if (jsonElement == null && !openapiRequiredFields.isEmpty()) {
            throw new IllegalArgumentException(MessageFormatter.concat3Builder("The required field(s) ", openapiRequiredFields.toString(), " in EmployeeStatusMDTO is not found in the empty JSON string"));
        }
        Iterator iterator = openapiRequiredFields.iterator();
        while (iterator.hasNext()) {
            String requiredField = (String) iterator.next();
            // getAsJsonObject throws unless the tree is a JSON object; only an absent key fails,
            // while a key holding JSON null passes.
            if (jsonElement.getAsJsonObject().get(requiredField) == null) {
                throw new IllegalArgumentException(MessageFormatter.concat4Builder("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
            }
        }
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // employeeId may be absent or JSON null; only a present object or array fails, such as
        // {"employeeId": [1]}. The flag and the two amounts get no type check here.
        if (jsonObj.get(SERIALIZED_NAME_EMPLOYEE_ID) != null && !jsonObj.get(SERIALIZED_NAME_EMPLOYEE_ID).isJsonNull() && !jsonObj.get(SERIALIZED_NAME_EMPLOYEE_ID).isJsonPrimitive()) {
            throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `employeeId` to be a primitive type in the JSON string but got `", jsonObj.get(SERIALIZED_NAME_EMPLOYEE_ID).toString(), "`"));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public EmployeeStatusMDTO employee(Boolean employee) {
        this.employee = employee;
        return this;
    }

    public EmployeeStatusMDTO employeeId(String employeeId) {
        this.employeeId = employeeId;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        EmployeeStatusMDTO employeeStatusDTO = (EmployeeStatusMDTO) o;
        // BigDecimal.equals also compares scale, so an instance holding 1.0 as the limit is not
        // equal to one holding 1.00.
        return Objects.equals(this.employee, employeeStatusDTO.employee) && Objects.equals(this.employeeId, employeeStatusDTO.employeeId) && Objects.equals(this.monthlyRetailSpent, employeeStatusDTO.monthlyRetailSpent) && Objects.equals(this.monthlyRetailLimit, employeeStatusDTO.monthlyRetailLimit);
    }

    @Nonnull
    @NotNull
    public Boolean getEmployee() {
        return this.employee;
    }

    @Nullable
    public String getEmployeeId() {
        return this.employeeId;
    }

    @Nullable
    @Valid
    public BigDecimal getMonthlyRetailLimit() {
        return this.monthlyRetailLimit;
    }

    @Nullable
    @Valid
    public BigDecimal getMonthlyRetailSpent() {
        return this.monthlyRetailSpent;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal objects share a hash code.
        return Objects.hash(new Object[]{this.employee, this.employeeId, this.monthlyRetailSpent, this.monthlyRetailLimit});
    }

    /**
     * Setters of this form return this so that calls chain, as in new
     * EmployeeStatusMDTO().employee(true).monthlyRetailLimit(limit).
     */
    public EmployeeStatusMDTO monthlyRetailLimit(BigDecimal monthlyRetailLimit) {
        this.monthlyRetailLimit = monthlyRetailLimit;
        return this;
    }

    public EmployeeStatusMDTO monthlyRetailSpent(BigDecimal monthlyRetailSpent) {
        this.monthlyRetailSpent = monthlyRetailSpent;
        return this;
    }

    public void setEmployee(Boolean employee) {
        this.employee = employee;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public void setMonthlyRetailLimit(BigDecimal monthlyRetailLimit) {
        this.monthlyRetailLimit = monthlyRetailLimit;
    }

    public void setMonthlyRetailSpent(BigDecimal monthlyRetailSpent) {
        this.monthlyRetailSpent = monthlyRetailSpent;
    }

    public String toJson() {
        return JSON.getGson().toJson(this);
    }

    @Override
    public String toString() {
        // Each field goes on its own line, indented four spaces, with nested newlines indented by
        // toIndentedString.
        StringBuilder sb = new StringBuilder("class EmployeeStatusMDTO {\n");
        sb.append("    employee: ");
        sb.append(toIndentedString(this.employee));
        sb.append("\n");
        sb.append("    employeeId: ");
        sb.append(toIndentedString(this.employeeId));
        sb.append("\n");
        sb.append("    monthlyRetailSpent: ");
        sb.append(toIndentedString(this.monthlyRetailSpent));
        sb.append("\n");
        sb.append("    monthlyRetailLimit: ");
        return MessageFormatter.concat2Builder(sb, toIndentedString(this.monthlyRetailLimit), "\n}");
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This order must match the Parcel constructor exactly; if the two sides differ, the casts
        // there would throw or the values would be swapped.
        parcel.writeValue(this.employee);
        parcel.writeValue(this.employeeId);
        parcel.writeValue(this.monthlyRetailSpent);
        parcel.writeValue(this.monthlyRetailLimit);
    }

    static {
        openapiFields = new HashSet<>();
        openapiFields.add("employee");
        openapiFields.add(SERIALIZED_NAME_EMPLOYEE_ID);
        openapiFields.add("monthlyRetailSpent");
        openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, "monthlyRetailLimit");
        // Adding employee after the helper call makes sure the required-field loop in
        // validateJsonElement demands it.
        openapiRequiredFields.add("employee");
    }

    public EmployeeStatusMDTO(Parcel parcel) {
        this.employee = (Boolean) parcel.readValue(null);
        this.employeeId = (String) parcel.readValue(null);
        // BigDecimal is not a framework parcel type, so the read is given BigDecimal's class
        // loader, while the String and Boolean reads pass null.
        this.monthlyRetailSpent = (BigDecimal) parcel.readValue(BigDecimal.class.getClassLoader());
        this.monthlyRetailLimit = (BigDecimal) parcel.readValue(BigDecimal.class.getClassLoader());
    }

    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            // Returning null tells Gson this factory does not handle the type, so Gson tries its
            // other factories.
            if (!EmployeeStatusMDTO.class.isAssignableFrom(typeToken.getRawType())) {
                return null;
            }
            // getDelegateAdapter skips this factory, so the wrapped adapter is Gson's next one for
            // the class and create is not re-entered; nullSafe handles a null object or JSON null
            // without calling the wrapped adapter.
            return new EmployeeStatusTypeAdapter(gson.getDelegateAdapter(this, TypeToken.get(EmployeeStatusMDTO.class)), gson.getAdapter(JsonElement.class)).nullSafe();
        }
    }
}
