package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * The resolutions the server proposes for a refund claim.
 */
public class ProposedRefundResolutionMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_REFUND_CLAIM_ID = "refundClaimId";
  public static final String SERIALIZED_NAME_OFFERS_REFUNDED = "offersRefunded";
  public static final String SERIALIZED_NAME_ESCALATED = "escalated";
  public static final String SERIALIZED_NAME_REFUND_RESOLUTIONS = "refundResolutions";

  public static final Parcelable.Creator<ProposedRefundResolutionMDTO> CREATOR = new Parcelable.Creator<ProposedRefundResolutionMDTO>() {
    @Override
    public ProposedRefundResolutionMDTO createFromParcel(Parcel in) {
      return new ProposedRefundResolutionMDTO(in);
    }

    @Override
    public ProposedRefundResolutionMDTO[] newArray(int size) {
      return new ProposedRefundResolutionMDTO[size];
    }
  };

  @SerializedName(SERIALIZED_NAME_REFUND_CLAIM_ID)
  private Long refundClaimId;

  @SerializedName(SERIALIZED_NAME_OFFERS_REFUNDED)
  private Boolean offersRefunded;

  @SerializedName(SERIALIZED_NAME_ESCALATED)
  private Boolean escalated;

  @SerializedName(SERIALIZED_NAME_REFUND_RESOLUTIONS)
  private List<RefundResolutionMDTO> refundResolutions = null;

  public ProposedRefundResolutionMDTO() {
  }

  public ProposedRefundResolutionMDTO(Parcel in) {
    // Reads back in the order writeToParcel writes.
    refundClaimId = (Long) in.readValue(null);
    offersRefunded = (Boolean) in.readValue(null);
    escalated = (Boolean) in.readValue(null);
    refundResolutions = (List<RefundResolutionMDTO>) in.readValue(RefundResolutionMDTO.class.getClassLoader());
  }

  public ProposedRefundResolutionMDTO refundClaimId(Long refundClaimId) {
    this.refundClaimId = refundClaimId;
    return this;
  }

  @Nonnull
  @NotNull
  public Long getRefundClaimId() {
    return refundClaimId;
  }

  public void setRefundClaimId(Long refundClaimId) {
    this.refundClaimId = refundClaimId;
  }

  public ProposedRefundResolutionMDTO offersRefunded(Boolean offersRefunded) {
    this.offersRefunded = offersRefunded;
    return this;
  }

  @Nullable
  public Boolean getOffersRefunded() {
    return offersRefunded;
  }

  public void setOffersRefunded(Boolean offersRefunded) {
    this.offersRefunded = offersRefunded;
  }

  public ProposedRefundResolutionMDTO escalated(Boolean escalated) {
    this.escalated = escalated;
    return this;
  }

  @Nullable
  public Boolean getEscalated() {
    return escalated;
  }

  public void setEscalated(Boolean escalated) {
    this.escalated = escalated;
  }

  public ProposedRefundResolutionMDTO refundResolutions(List<RefundResolutionMDTO> refundResolutions) {
    this.refundResolutions = refundResolutions;
    return this;
  }

  public ProposedRefundResolutionMDTO addRefundResolutionsItem(RefundResolutionMDTO refundResolutionsItem) {
    if (this.refundResolutions == null) {
      this.refundResolutions = new ArrayList<RefundResolutionMDTO>();
    }
    this.refundResolutions.add(refundResolutionsItem);
    return this;
  }

  @Nullable
  public List<RefundResolutionMDTO> getRefundResolutions() {
    return refundResolutions;
  }

  public void setRefundResolutions(List<RefundResolutionMDTO> refundResolutions) {
    this.refundResolutions = refundResolutions;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ProposedRefundResolutionMDTO other = (ProposedRefundResolutionMDTO) o;
    return Objects.equals(this.refundClaimId, other.refundClaimId) &&
        Objects.equals(this.offersRefunded, other.offersRefunded) &&
        Objects.equals(this.escalated, other.escalated) &&
        Objects.equals(this.refundResolutions, other.refundResolutions);
  }

  @Override
  public int hashCode() {
    return Objects.hash(refundClaimId, offersRefunded, escalated, refundResolutions);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ProposedRefundResolutionMDTO {\n");
    sb.append("    refundClaimId: ").append(toIndentedString(refundClaimId)).append("\n");
    sb.append("    offersRefunded: ").append(toIndentedString(offersRefunded)).append("\n");
    sb.append("    escalated: ").append(toIndentedString(escalated)).append("\n");
    sb.append("    refundResolutions: ").append(toIndentedString(refundResolutions)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Indents every line after the first by four spaces, so nested objects line up.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    openapiFields = new HashSet<String>();
    openapiFields.add("refundClaimId");
    openapiFields.add("offersRefunded");
    openapiFields.add("escalated");
    openapiFields.add("refundResolutions");

    openapiRequiredFields = new HashSet<String>();
    openapiRequiredFields.add("refundClaimId");
  }

  /**
   * Validates the JSON element and throws IllegalArgumentException if it does not fit ProposedRefundResolutionMDTO.
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
    if (jsonElement == null) {
      if (!ProposedRefundResolutionMDTO.openapiRequiredFields.isEmpty()) {
        throw new IllegalArgumentException("The required field(s) " + ProposedRefundResolutionMDTO.openapiRequiredFields + " in ProposedRefundResolutionMDTO is not found in the empty JSON string");
      }
      return;
    }
    JsonObject jsonObj = jsonElement.getAsJsonObject();
    for (String requiredField : ProposedRefundResolutionMDTO.openapiRequiredFields) {
      if (jsonObj.get(requiredField) == null) {
        throw new IllegalArgumentException("The required field `" + requiredField + "` is not found in the JSON string: " + jsonElement);
      }
    }
    if (jsonObj.get("refundResolutions") != null && !jsonObj.get("refundResolutions").isJsonNull()) {
      if (!jsonObj.get("refundResolutions").isJsonArray()) {
        throw new IllegalArgumentException("Expected the field `refundResolutions` to be an array in the JSON string but got `" + jsonObj.get("refundResolutions") + "`");
      }
      JsonArray jsonArrayrefundResolutions = jsonObj.getAsJsonArray("refundResolutions");
      for (int i = 0; i < jsonArrayrefundResolutions.size(); i++) {
        RefundResolutionMDTO.validateJsonElement(jsonArrayrefundResolutions.get(i));
      }
    }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      if (!ProposedRefundResolutionMDTO.class.isAssignableFrom(type.getRawType())) {
        return null; // this class only serializes 'ProposedRefundResolutionMDTO' and its subtypes
      }
      final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
      final TypeAdapter<ProposedRefundResolutionMDTO> thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(ProposedRefundResolutionMDTO.class));
      return (TypeAdapter<T>) new ProposedRefundResolutionMDTOAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  public static ProposedRefundResolutionMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, ProposedRefundResolutionMDTO.class);
  }

  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeValue(refundClaimId);
    out.writeValue(offersRefunded);
    out.writeValue(escalated);
    out.writeValue(refundResolutions);
  }
}
