/*
 * Holds one GraphQL mutation that sends changes to a single report, identified by a required uuid,
 * and reads back the updated record's `__typename` and `id`. A caller fills a `Builder`; `build()`
 * passes the values to the constructor, which wraps them in `Variables`. `Variables` keeps a
 * name-to-value map and an input marshaller that together make the request variables. Apollo's
 * `OperationRequestBodyComposer` turns this operation into a request body. On the way back,
 * `SimpleOperationResponseParser` drives `Data.Mapper`, which hands the nested object to
 * `UpdateReport.Mapper`. Variable names in `QUERY_DOCUMENT`, in the `$responseFields` argument
 * maps, in `valueMap` keys and in the marshaller must all agree, or arguments stop resolving.
 */
package com.welmefen.app;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.welmefen.app.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("ALL")
public final class UpdateReportMutation implements Mutation<UpdateReportMutation.Data, UpdateReportMutation.Data, UpdateReportMutation.Variables> {
  /**
   * Returned by `operationId()` and passed into the request body composer, which uses it as the
   * operation's identifier when `autoPersistQueries` is requested; it is an opaque value and is
   * not derived here.
   */
  public static final String OPERATION_ID = "8c14ade892d5bc4798c20f31b1bd9ce45c174ac1cf6ae519942c3a9bd8e9c412";

  /**
   * Minified once, when the class loads. `$reportID` is the only non-null (`uuid!`) variable. The
   * GraphQL name `$images_to_del` feeds the input field `images_to_delete`, so the variable name,
   * not the field name, is what `Variables` must use.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation UpdateReportMutation($reportID: uuid!, $reportText: String, $reportIntent: String, $isPublic: Boolean, $hidePoint: Boolean, $images:[String], $images_to_del:[String], $hashtags: [String], $self_flag: String) {\n"
        + "  updateReport(user_report: {report_id: $reportID, hide_point: $hidePoint, public: $isPublic, report_intent: $reportIntent, report_text: $reportText, images: $images, self_flag: $self_flag, images_to_delete: $images_to_del, hashtags: $hashtags}) {\n"
        + "    __typename\n"
        + "    id\n"
        + "  }\n"
        + "}"
  );

  /**
   * Anonymous `OperationName` shared by every instance, so `name()` always returns the same
   * object.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UpdateReportMutation";
    }
  };

  private final UpdateReportMutation.Variables variables;

  /**
   * Every `Input` argument must itself be non-null even when the caller wants the field left out;
   * pass `Input.absent()` for that. `reportID` is a plain `Object` because it is serialized
   * through the UUID custom scalar adapter rather than as a Java type known here.
   */
  public UpdateReportMutation(@NotNull Object reportID, @NotNull Input<String> reportText,
      @NotNull Input<String> reportIntent, @NotNull Input<Boolean> isPublic,
      @NotNull Input<Boolean> hidePoint, @NotNull Input<List<String>> images,
      @NotNull Input<List<String>> images_to_del, @NotNull Input<List<String>> hashtags,
      @NotNull Input<String> self_flag) {
    Utils.checkNotNull(reportID, "reportID == null");
    Utils.checkNotNull(reportText, "reportText == null");
    Utils.checkNotNull(reportIntent, "reportIntent == null");
    Utils.checkNotNull(isPublic, "isPublic == null");
    Utils.checkNotNull(hidePoint, "hidePoint == null");
    Utils.checkNotNull(images, "images == null");
    Utils.checkNotNull(images_to_del, "images_to_del == null");
    Utils.checkNotNull(hashtags, "hashtags == null");
    Utils.checkNotNull(self_flag, "self_flag == null");
    // The variables, and with them their value map, are fixed here once; the operation offers no
    // way to change them afterwards.
    variables = new UpdateReportMutation.Variables(reportID, reportText, reportIntent, isPublic, hidePoint, images, images_to_del, hashtags, self_flag);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @NotNull
  @Override
  public UpdateReportMutation.Variables variables() {
    return variables;
  }

  @NotNull
  @Override
  public ResponseFieldMapper<UpdateReportMutation.Data> responseFieldMapper() {
    return new UpdateReportMutation.Data.Mapper();
  }

  @NotNull
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public UpdateReportMutation.Data wrapData(UpdateReportMutation.Data data) {
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<UpdateReportMutation.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<UpdateReportMutation.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into an okio `Buffer` so that this overload reuses the `BufferedSource`
    // path instead of parsing separately.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<UpdateReportMutation.Data> parse(BufferedSource source) throws IOException {
    // Uses the library's default scalar adapters; custom scalars such as the uuid `id` are then
    // read with whatever `ScalarTypeAdapters.DEFAULT` supplies.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<UpdateReportMutation.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull
  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @NotNull
  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // `false, true` means no persisted-query mode and the full query document included; the
    // no-argument overload below does the same with default adapters.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @NotNull
  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @SuppressWarnings("WeakerAccess")
  public static class Data implements Operation.Data {
    /**
     * Describes the single top-level response field, `updateReport`, together with its
     * `user_report` argument object. Each argument entry of kind `Variable` names the operation
     * variable that fills it, for example `images_to_delete` from `images_to_del`. The `true`
     * marks the field as optional, and the empty condition list means no skip/include directives
     * apply.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("updateReport", "updateReport", new UnmodifiableMapBuilder<String, Object>(1)
        .put("user_report", new UnmodifiableMapBuilder<String, Object>(9)
        .put("report_id", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "reportID")
          .build())
          .put("hide_point", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "hidePoint")
          .build())
          .put("public", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "isPublic")
          .build())
          .put("report_intent", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "reportIntent")
          .build())
          .put("report_text", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "reportText")
          .build())
          .put("images", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "images")
          .build())
          .put("self_flag", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "self_flag")
          .build())
          .put("images_to_delete", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "images_to_del")
          .build())
          .put("hashtags", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "hashtags")
          .build())
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the server returns null for `updateReport`; `equals`, `hashCode` and the
     * marshaller all handle that case.
     */
    @Nullable
    final UpdateReport updateReport;

    /**
     * Built lazily on first `toString()`. Two threads may both build it, but since every field is
     * final they produce the same string, so the race is harmless.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * Kept separate from `$hashCode` because a computed hash can legitimately be 0, which could
     * not then be told apart from "not yet computed".
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable UpdateReport updateReport) {
      this.updateReport = updateReport;
    }

    @Nullable
    public UpdateReport updateReport() {
      return this.updateReport;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes an explicit null for the object when `updateReport` is absent, instead of
          // skipping the field.
          writer.writeObject($responseFields[0], updateReport != null ? updateReport.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "updateReport=" + updateReport
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpdateReportMutation.Data) {
        UpdateReportMutation.Data that = (UpdateReportMutation.Data) o;
        return ((this.updateReport == null) ? (that.updateReport == null) : this.updateReport.equals(that.updateReport));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Same multiply-then-XOR scheme as `UpdateReport.hashCode`. With a null `updateReport`: `h
        // = 1 * 1000003 = 1000003`, XOR 0 leaves `1000003`.
        int h = 1;
        h *= 1000003;
        h ^= (updateReport == null) ? 0 : updateReport.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UpdateReportMutation.Data> {
      /**
       * One nested mapper per `Data.Mapper`, reused for every response this mapper reads.
       */
      final UpdateReport.Mapper updateReportFieldMapper = new UpdateReport.Mapper();

      @Override
      public UpdateReportMutation.Data map(ResponseReader reader) {
        // The reader locates `updateReport` through the descriptor and delegates its contents to
        // the nested mapper; its result, null or not, goes straight into `Data`.
        final UpdateReport updateReport = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UpdateReport>() {
          @Override
          public UpdateReport read(ResponseReader reader) {
            return updateReportFieldMapper.map(reader);
          }
        });
        return new UpdateReportMutation.Data(updateReport);
      }
    }
  }

  @SuppressWarnings("WeakerAccess")
  public static class UpdateReport {
    /**
     * Index order matters: the marshaller and the mapper both use index 0 for `__typename` and
     * index 1 for `id`. The `false` flags make both fields non-optional, and `id` goes through the
     * UUID custom scalar.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    final Object id;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public UpdateReport(@NotNull String __typename, @NotNull Object id) {
      // `checkNotNull` returns its argument or throws `NullPointerException` with the given
      // message. A response missing either field therefore fails when the mapper builds this
      // object.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @NotNull
    public Object id() {
      return this.id;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The cast is needed because `writeCustom` takes a `CustomTypeField`, which is what
          // `forCustomType` created at index 1.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UpdateReport{"
          + "__typename=" + __typename + ", "
          + "id=" + id
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpdateReportMutation.UpdateReport) {
        UpdateReportMutation.UpdateReport that = (UpdateReportMutation.UpdateReport) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Folds two fields in sequence: `h = ((1 * 1000003) ^ typenameHash) * 1000003 ^ idHash`,
        // so swapping the two field values changes the result.
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UpdateReport> {
      @Override
      public UpdateReport map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The raw value is converted through the scalar adapter registered for `CustomType.UUID`,
        // so the Java type of `id` depends on that adapter.
        final Object id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new UpdateReport(__typename, id);
      }
    }
  }

  /**
   * Keeps both the raw `Input` wrappers, returned by the accessors, and the flattened map of
   * values that are actually sent.
   */
  public static final class Variables extends Operation.Variables {
    private final Object reportID;

    private final Input<String> reportText;

    private final Input<String> reportIntent;

    private final Input<Boolean> isPublic;

    private final Input<Boolean> hidePoint;

    private final Input<List<String>> images;

    private final Input<List<String>> images_to_del;

    private final Input<List<String>> hashtags;

    private final Input<String> self_flag;

    /**
     * A `LinkedHashMap`, so iteration order is insertion order: `reportID` first, then the defined
     * inputs in declaration order. Absent inputs have no key at all.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull Object reportID, @NotNull Input<String> reportText,
        @NotNull Input<String> reportIntent, @NotNull Input<Boolean> isPublic,
        @NotNull Input<Boolean> hidePoint, @NotNull Input<List<String>> images,
        @NotNull Input<List<String>> images_to_del, @NotNull Input<List<String>> hashtags,
        @NotNull Input<String> self_flag) {
      this.reportID = reportID;
      this.reportText = reportText;
      this.reportIntent = reportIntent;
      this.isPublic = isPublic;
      this.hidePoint = hidePoint;
      this.images = images;
      this.images_to_del = images_to_del;
      this.hashtags = hashtags;
      this.self_flag = self_flag;
      // `reportID` is always present because it is required and was null-checked before this
      // constructor runs.
      this.valueMap.put("reportID", reportID);
      // `defined` separates "leave out" from "send null". An `Input` that is defined but holds
      // null still adds a key with a null value, so the server receives an explicit null.
      if (reportText.defined) {
        this.valueMap.put("reportText", reportText.value);
      }
      if (reportIntent.defined) {
        this.valueMap.put("reportIntent", reportIntent.value);
      }
      if (isPublic.defined) {
        this.valueMap.put("isPublic", isPublic.value);
      }
      if (hidePoint.defined) {
        this.valueMap.put("hidePoint", hidePoint.value);
      }
      if (images.defined) {
        this.valueMap.put("images", images.value);
      }
      if (images_to_del.defined) {
        this.valueMap.put("images_to_del", images_to_del.value);
      }
      if (hashtags.defined) {
        this.valueMap.put("hashtags", hashtags.value);
      }
      if (self_flag.defined) {
        this.valueMap.put("self_flag", self_flag.value);
      }
    }

    @NotNull
    public Object reportID() {
      return reportID;
    }

    @NotNull
    public Input<String> reportText() {
      return reportText;
    }

    @NotNull
    public Input<String> reportIntent() {
      return reportIntent;
    }

    @NotNull
    public Input<Boolean> isPublic() {
      return isPublic;
    }

    @NotNull
    public Input<Boolean> hidePoint() {
      return hidePoint;
    }

    @NotNull
    public Input<List<String>> images() {
      return images;
    }

    @NotNull
    public Input<List<String>> images_to_del() {
      return images_to_del;
    }

    @NotNull
    public Input<List<String>> hashtags() {
      return hashtags;
    }

    @NotNull
    public Input<String> self_flag() {
      return self_flag;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Gives callers a read-only view; the backing map stays owned by this instance.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Always written first, through the UUID custom scalar adapter, mirroring the
          // unconditional `valueMap` entry.
          writer.writeCustom("reportID", CustomType.UUID, reportID);
          if (reportText.defined) {
            writer.writeString("reportText", reportText.value);
          }
          if (reportIntent.defined) {
            writer.writeString("reportIntent", reportIntent.value);
          }
          if (isPublic.defined) {
            writer.writeBoolean("isPublic", isPublic.value);
          }
          if (hidePoint.defined) {
            writer.writeBoolean("hidePoint", hidePoint.value);
          }
          if (images.defined) {
            // A defined but null list is written as an explicit null. A non-null list is streamed
            // item by item, so an empty list becomes an empty array, not null.
            writer.writeList("images", images.value != null ? new InputFieldWriter.ListWriter() {
              @Override
              public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
                for (String $item : images.value) {
                  listItemWriter.writeString($item);
                }
              }
            } : null);
          }
          if (images_to_del.defined) {
            writer.writeList("images_to_del", images_to_del.value != null ? new InputFieldWriter.ListWriter() {
              @Override
              public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
                for (String $item : images_to_del.value) {
                  listItemWriter.writeString($item);
                }
              }
            } : null);
          }
          if (hashtags.defined) {
            writer.writeList("hashtags", hashtags.value != null ? new InputFieldWriter.ListWriter() {
              @Override
              public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
                for (String $item : hashtags.value) {
                  listItemWriter.writeString($item);
                }
              }
            } : null);
          }
          if (self_flag.defined) {
            writer.writeString("self_flag", self_flag.value);
          }
        }
      };
    }
  }

  /**
   * Every optional field starts as `Input.absent()`, so any setter that is never called leaves
   * that variable out of the request entirely. `reportID` has no default.
   */
  public static final class Builder {
    private Object reportID;

    private Input<String> reportText = Input.absent();

    private Input<String> reportIntent = Input.absent();

    private Input<Boolean> isPublic = Input.absent();

    private Input<Boolean> hidePoint = Input.absent();

    private Input<List<String>> images = Input.absent();

    private Input<List<String>> images_to_del = Input.absent();

    private Input<List<String>> hashtags = Input.absent();

    private Input<String> self_flag = Input.absent();

    Builder() {
    }

    /**
     * Not null-checked here; the check happens in `build()`.
     */
    public Builder reportID(@NotNull Object reportID) {
      this.reportID = reportID;
      return this;
    }

    public Builder reportText(@Nullable String reportText) {
      // Routed through `Input.fromNullable`, which in Apollo marks the value as defined. Passing
      // null here therefore sends an explicit null rather than omitting the field.
      this.reportText = Input.fromNullable(reportText);
      return this;
    }

    public Builder reportIntent(@Nullable String reportIntent) {
      this.reportIntent = Input.fromNullable(reportIntent);
      return this;
    }

    public Builder isPublic(@Nullable Boolean isPublic) {
      this.isPublic = Input.fromNullable(isPublic);
      return this;
    }

    public Builder hidePoint(@Nullable Boolean hidePoint) {
      this.hidePoint = Input.fromNullable(hidePoint);
      return this;
    }

    public Builder images(@Nullable List<String> images) {
      this.images = Input.fromNullable(images);
      return this;
    }

    public Builder images_to_del(@Nullable List<String> images_to_del) {
      this.images_to_del = Input.fromNullable(images_to_del);
      return this;
    }

    public Builder hashtags(@Nullable List<String> hashtags) {
      this.hashtags = Input.fromNullable(hashtags);
      return this;
    }

    public Builder self_flag(@Nullable String self_flag) {
      this.self_flag = Input.fromNullable(self_flag);
      return this;
    }

    /**
     * The `...Input` setters accept a ready-made `Input`, so a caller can pass `Input.absent()` to
     * omit a field or undo an earlier plain setter. The wrapper itself must not be null.
     */
    public Builder reportTextInput(@NotNull Input<String> reportText) {
      this.reportText = Utils.checkNotNull(reportText, "reportText == null");
      return this;
    }

    public Builder reportIntentInput(@NotNull Input<String> reportIntent) {
      this.reportIntent = Utils.checkNotNull(reportIntent, "reportIntent == null");
      return this;
    }

    public Builder isPublicInput(@NotNull Input<Boolean> isPublic) {
      this.isPublic = Utils.checkNotNull(isPublic, "isPublic == null");
      return this;
    }

    public Builder hidePointInput(@NotNull Input<Boolean> hidePoint) {
      this.hidePoint = Utils.checkNotNull(hidePoint, "hidePoint == null");
      return this;
    }

    public Builder imagesInput(@NotNull Input<List<String>> images) {
      this.images = Utils.checkNotNull(images, "images == null");
      return this;
    }

    public Builder images_to_delInput(@NotNull Input<List<String>> images_to_del) {
      this.images_to_del = Utils.checkNotNull(images_to_del, "images_to_del == null");
      return this;
    }

    public Builder hashtagsInput(@NotNull Input<List<String>> hashtags) {
      this.hashtags = Utils.checkNotNull(hashtags, "hashtags == null");
      return this;
    }

    public Builder self_flagInput(@NotNull Input<String> self_flag) {
      this.self_flag = Utils.checkNotNull(self_flag, "self_flag == null");
      return this;
    }

    public UpdateReportMutation build() {
      // Throws `NullPointerException` if `reportID(...)` was never called or was given null;
      // optional fields need no check because they default to absent.
      Utils.checkNotNull(reportID, "reportID == null");
      return new UpdateReportMutation(reportID, reportText, reportIntent, isPublic, hidePoint, images, images_to_del, hashtags, self_flag);
    }
  }
}
