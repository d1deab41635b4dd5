/*
 * Builds a GraphQL query that selects reports filtered by the id of their point, and turns the
 * JSON reply into a tree of immutable value objects. A caller creates the query through the
 * constructor or Builder, which wraps the id in Variables. Apollo calls composeRequestBody to send
 * QUERY_DOCUMENT with those variables, then passes the reply to parse, where
 * SimpleOperationResponseParser drives Data.Mapper. Each nested class pairs a $responseFields
 * array with a Mapper that reads fields in that array's order and a marshaller that writes them
 * back in the same order. The value classes cache toString and hashCode in transient volatile
 * fields.
 */
package com.welmefen.app;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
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

/**
 * Fetches the reports on the point whose firebase_point_id equals the given id. Each report comes
 * with its count of top-level comments, its like count, images (with ids), author, point JSON,
 * hashtags and self_flag, the fields EditReportActivity reads from it as a GetMyReportsQuery.Report.
 * All three type parameters are Data because wrapData returns its input unchanged.
 */
public final class GetMyFBPointReportQuery implements Query<GetMyFBPointReportQuery.Data, GetMyFBPointReportQuery.Data, GetMyFBPointReportQuery.Variables> {
  /**
   * Returned by operationId(). OperationRequestBodyComposer can send it in place of the full query
   * text when auto-persisted queries are enabled, so it must stay in step with QUERY_DOCUMENT
   * whenever the query text is edited.
   */
  public static final String OPERATION_ID = "e654b073b4741da33db06818507cecca9d46d15536d91dee9a4ce2935375e57f";

  /**
   * minify collapses the whitespace of this text before it is sent. Each selection here must have
   * a matching entry, in the same nesting, in the $responseFields arrays below, or the mappers
   * will look for keys the server never returns.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query getMyFBPointReport($fbPointID: String!) {\n"
        + "  reports(where: {point: {firebase_point_id: {_eq: $fbPointID}}}) {\n"
        + "    __typename\n"
        + "    report_id\n"
        + "    comments_aggregate(where: {parent_id: {_is_null: true}}) {\n"
        + "      __typename\n"
        + "      aggregate {\n"
        + "        __typename\n"
        + "        count\n"
        + "      }\n"
        + "    }\n"
        + "    created_on\n"
        + "    reportImages {\n"
        + "      __typename\n"
        + "      image_url\n"
        + "      image_id\n"
        + "    }\n"
        + "    hide_point\n"
        + "    report_intent\n"
        + "    reportLikes_aggregate {\n"
        + "      __typename\n"
        + "      aggregate {\n"
        + "        __typename\n"
        + "        count\n"
        + "      }\n"
        + "    }\n"
        + "    report_text\n"
        + "    updated_on\n"
        + "    public\n"
        + "    user {\n"
        + "      __typename\n"
        + "      user_name\n"
        + "      user_id\n"
        + "      user_display\n"
        + "      subscription_id\n"
        + "      user_tag\n"
        + "    }\n"
        + "    point {\n"
        + "      __typename\n"
        + "      fb_json\n"
        + "    }\n"
        + "    reportHashtags {\n"
        + "      __typename\n"
        + "      hashtag {\n"
        + "        __typename\n"
        + "        tag_name\n"
        + "      }\n"
        + "    }\n"
        + "    self_flag\n"
        + "  }\n"
        + "}"
  );

  /**
   * Returned by name(). The string must equal the operation name declared in QUERY_DOCUMENT,
   * because the request body carries both and the server matches them.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "getMyFBPointReport";
    }
  };

  /**
   * Set once in the constructor and never replaced, so one query instance always sends the same
   * point id.
   */
  private final GetMyFBPointReportQuery.Variables variables;

  /**
   * Rejects a null id here rather than at request time. An empty string passes the check and is
   * sent as is.
   */
  public GetMyFBPointReportQuery(@NotNull String fbPointID) {
    Utils.checkNotNull(fbPointID, "fbPointID == null");
    variables = new GetMyFBPointReportQuery.Variables(fbPointID);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public GetMyFBPointReportQuery.Data wrapData(GetMyFBPointReportQuery.Data data) {
    return data;
  }

  @Override
  public GetMyFBPointReportQuery.Variables variables() {
    return variables;
  }

  /**
   * Returns a fresh Data.Mapper on each call, and its constructor creates the whole chain of child
   * mappers (Report, Comments_aggregate, User and the rest) once per call.
   */
  @Override
  public ResponseFieldMapper<GetMyFBPointReportQuery.Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * The overload the other three parse methods end in. The parser reads the JSON envelope, hands
   * the data object to responseFieldMapper(), and uses the given adapters to turn custom scalars
   * such as UUID and timestamptz into Java objects.
   */
  @Override
  public Response<GetMyFBPointReportQuery.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Copies the bytes into an okio Buffer so that the BufferedSource overload can read them.
   */
  @Override
  public Response<GetMyFBPointReportQuery.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  /**
   * Uses ScalarTypeAdapters.DEFAULT. In that case, custom scalar fields come back as whatever the
   * default adapters produce for them.
   */
  @Override
  public Response<GetMyFBPointReportQuery.Data> parse(final BufferedSource source) throws
      IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<GetMyFBPointReportQuery.Data> parse(final ByteString byteString) throws
      IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Passes autoPersistQueries false and withQueryDocument true, so the body carries the full
   * minified query text and no persisted-query hash.
   */
  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * The only overload that lets the caller choose. With autoPersistQueries true and
   * withQueryDocument false, the server receives only the OPERATION_ID hash and has to know the
   * query already.
   */
  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries,
      boolean withQueryDocument, ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  /**
   * Holds the single query variable. It is exposed both as a map, for cache-key resolution, and as
   * a marshaller, for the request body.
   */
  public static final class Variables extends Operation.Variables {
    private final @NotNull String fbPointID;

    /**
     * A LinkedHashMap keeps insertion order, so the map has one entry, fbPointID, and that entry
     * is filled in the constructor. It is transient, so it is not serialized with the object.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull String fbPointID) {
      this.fbPointID = fbPointID;
      this.valueMap.put("fbPointID", fbPointID);
    }

    public @NotNull String fbPointID() {
      return fbPointID;
    }

    /**
     * Returns a read-only view rather than the field itself, so callers cannot add or remove
     * variables after construction.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes the id under the key fbPointID, which must match the $fbPointID variable name in
     * QUERY_DOCUMENT.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("fbPointID", fbPointID);
        }
      };
    }
  }

  /**
   * Root of the response, holding the reports list.
   */
  public static class Data implements Operation.Data {
    /**
     * The nested maps mirror the where argument in QUERY_DOCUMENT. The kind Variable entry tells
     * Apollo to substitute the fbPointID value from Variables.valueMap when it resolves the
     * field's arguments, so results for different point ids get different cache keys.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("reports", "reports", new UnmodifiableMapBuilder<String, Object>(1)
          .put("where", new UnmodifiableMapBuilder<String, Object>(1)
            .put("point", new UnmodifiableMapBuilder<String, Object>(1)
              .put("firebase_point_id", new UnmodifiableMapBuilder<String, Object>(1)
                .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
                  .put("kind", "Variable")
                  .put("variableName", "fbPointID")
                .build())
              .build())
            .build())
          .build())
        .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Never null after construction. An empty list means no report matched the id.
     */
    final @NotNull List<Report> reports;

    /**
     * Cache for toString. It is transient so that it is left out of serialization, and volatile so
     * that a value set by one thread is seen by others.
     */
    private transient volatile String $toString;

    /**
     * Holds the hash once $hashCodeMemoized is true. It means nothing while the flag is false.
     */
    private transient volatile int $hashCode;

    /**
     * Written after $hashCode in hashCode(). Because both fields are volatile, a thread that reads
     * this flag as true also sees the stored hash.
     */
    private transient volatile boolean $hashCodeMemoized;

    /**
     * A null list throws NullPointerException from checkNotNull. The list is stored as given, not
     * copied.
     */
    public Data(@NotNull List<Report> reports) {
      this.reports = Utils.checkNotNull(reports, "reports == null");
    }

    public @NotNull List<Report> reports() {
      return this.reports;
    }

    /**
     * Writes reports back through a ResponseWriter, using the same $responseFields entry the
     * Mapper reads with, so a written response can be read back into an equal Data.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeList($responseFields[0], reports, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              // The ListWriter interface passes a raw List. The cast holds because the list passed
              // in is always this object's reports field.
              for (Report $item : (List<Report>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      // Built on first call and then reused. A race can build the string twice, but both builds
      // give the same text because every field is final.
      if ($toString == null) {
        $toString = "Data{"
          + "reports=" + reports
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Compares only reports. List.equals compares element by element, so two Data objects are
      // equal when their reports are pairwise equal and in the same order.
      if (o instanceof Data) {
        Data that = (Data) o;
        return this.reports.equals(that.reports);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: with an empty reports list, List.hashCode gives 1, so h becomes 1 times 1000003,
      // which is 1000003, and then 1000003 XOR 1, which is 1000002. That value is then stored.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= reports.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused for every list item, so each report is mapped by
       * the same Report.Mapper instance.
       */
      final Report.Mapper reportFieldMapper = new Report.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readList calls the ListReader once per array element, and each element is read as an
        // object through reportFieldMapper. If the server sends null for reports, the Data
        // constructor rejects it.
        final List<Report> reports = reader.readList($responseFields[0], new ResponseReader.ListReader<Report>() {
          @Override
          public Report read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Report>() {
              @Override
              public Report read(ResponseReader reader) {
                return reportFieldMapper.map(reader);
              }
            });
          }
        });
        // The list comes from the reader, and Data keeps it without wrapping it.
        return new Data(reports);
      }
    }
  }

  /**
   * One report row as selected by QUERY_DOCUMENT. Nested objects and lists are held as the value
   * classes defined further down this file.
   */
  public static class Report {
    /**
     * The indexes into this array are hard-wired in marshaller() and Mapper.map(). Inserting or
     * reordering an entry shifts every later index. The casts to ResponseField.CustomTypeField
     * throw if a field that is not a custom type lands at index 1, 3, 9 or 14.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("report_id", "report_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("comments_aggregate", "comments_aggregate", new UnmodifiableMapBuilder<String, Object>(1)
        .put("where", new UnmodifiableMapBuilder<String, Object>(1)
          .put("parent_id", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_is_null", "true")
          .build())
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("created_on", "created_on", null, false, CustomType.TIMESTAMPTZ, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("reportImages", "reportImages", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("hide_point", "hide_point", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("report_intent", "report_intent", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("reportLikes_aggregate", "reportLikes_aggregate", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("report_text", "report_text", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("updated_on", "updated_on", null, false, CustomType.TIMESTAMPTZ, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("public", "public", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("user", "user", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("point", "point", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("reportHashtags", "reportHashtags", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("self_flag", "self_flag", null, false, CustomType.SELF_FLAG, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Every field except hide_point and public_ is checked for null in the constructor. A response
     * missing any of them therefore fails while it is being mapped.
     */
    final @NotNull String __typename;

    /**
     * A UUID custom scalar held as Object. Its runtime class depends on the adapter registered for
     * CustomType.UUID in the ScalarTypeAdapters given to parse.
     */
    final @NotNull Object report_id;

    /**
     * Holds only the top-level comment count, because the field's where argument keeps comments
     * whose parent_id is null.
     */
    final @NotNull Comments_aggregate comments_aggregate;

    /**
     * A timestamptz custom scalar. As with report_id, its Java type is set by the adapter for
     * CustomType.TIMESTAMPTZ.
     */
    final @NotNull Object created_on;

    final @NotNull List<ReportImage> reportImages;

    /**
     * A primitive boolean, so it has no null state. Mapper.map unboxes the Boolean that
     * readBoolean returns, and a JSON null there throws NullPointerException.
     */
    final boolean hide_point;

    final @NotNull String report_intent;

    /**
     * Unlike comments_aggregate, its field entry has no arguments, so the count covers every like
     * on the report.
     */
    final @NotNull ReportLikes_aggregate reportLikes_aggregate;

    final @NotNull String report_text;

    final @NotNull Object updated_on;

    /**
     * The trailing underscore is there because public is a reserved word in Java. The response key
     * is still public, as set in $responseFields[10].
     */
    final boolean public_;

    final @NotNull User user;

    /**
     * Holds only fb_json from the point. The id used to filter reports is not read back.
     */
    final @NotNull Point point;

    final @NotNull List<ReportHashtag> reportHashtags;

    /**
     * A value of the SELF_FLAG custom type, converted by whatever adapter is registered for
     * CustomType.SELF_FLAG.
     */
    final @NotNull Object self_flag;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Argument order matches both the $responseFields order and the call at the end of Mapper.map.
     * Reordering parameters without updating that call would silently swap values of the same
     * type, such as report_intent and report_text.
     */
    public Report(@NotNull String __typename, @NotNull Object report_id,
        @NotNull Comments_aggregate comments_aggregate, @NotNull Object created_on,
        @NotNull List<ReportImage> reportImages, boolean hide_point, @NotNull String report_intent,
        @NotNull ReportLikes_aggregate reportLikes_aggregate, @NotNull String report_text,
        @NotNull Object updated_on, boolean public_, @NotNull User user, @NotNull Point point,
        @NotNull List<ReportHashtag> reportHashtags, @NotNull Object self_flag) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.report_id = Utils.checkNotNull(report_id, "report_id == null");
      this.comments_aggregate = Utils.checkNotNull(comments_aggregate, "comments_aggregate == null");
      this.created_on = Utils.checkNotNull(created_on, "created_on == null");
      this.reportImages = Utils.checkNotNull(reportImages, "reportImages == null");
      this.hide_point = hide_point;
      this.report_intent = Utils.checkNotNull(report_intent, "report_intent == null");
      this.reportLikes_aggregate = Utils.checkNotNull(reportLikes_aggregate, "reportLikes_aggregate == null");
      this.report_text = Utils.checkNotNull(report_text, "report_text == null");
      this.updated_on = Utils.checkNotNull(updated_on, "updated_on == null");
      this.public_ = public_;
      this.user = Utils.checkNotNull(user, "user == null");
      this.point = Utils.checkNotNull(point, "point == null");
      this.reportHashtags = Utils.checkNotNull(reportHashtags, "reportHashtags == null");
      this.self_flag = Utils.checkNotNull(self_flag, "self_flag == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull Object report_id() {
      return this.report_id;
    }

    public @NotNull Comments_aggregate comments_aggregate() {
      return this.comments_aggregate;
    }

    public @NotNull Object created_on() {
      return this.created_on;
    }

    public @NotNull List<ReportImage> reportImages() {
      return this.reportImages;
    }

    public boolean hide_point() {
      return this.hide_point;
    }

    public @NotNull String report_intent() {
      return this.report_intent;
    }

    public @NotNull ReportLikes_aggregate reportLikes_aggregate() {
      return this.reportLikes_aggregate;
    }

    public @NotNull String report_text() {
      return this.report_text;
    }

    public @NotNull Object updated_on() {
      return this.updated_on;
    }

    public boolean public_() {
      return this.public_;
    }

    public @NotNull User user() {
      return this.user;
    }

    public @NotNull Point point() {
      return this.point;
    }

    public @NotNull List<ReportHashtag> reportHashtags() {
      return this.reportHashtags;
    }

    public @NotNull Object self_flag() {
      return this.self_flag;
    }

    /**
     * Writes the fields in $responseFields index order. Each custom-type field goes through
     * writeCustom, so the registered adapter turns the Object back into its JSON form.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Index 1 is the report_id entry built with forCustomType, which is what makes this cast
          // hold.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], report_id);
          writer.writeObject($responseFields[2], comments_aggregate.marshaller());
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], created_on);
          // Each image is written as a nested object through its own marshaller. An empty list
          // writes an empty array.
          writer.writeList($responseFields[4], reportImages, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (ReportImage $item : (List<ReportImage>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
          // Booleans are written directly, with no null branch, because the fields are primitives.
          writer.writeBoolean($responseFields[5], hide_point);
          writer.writeString($responseFields[6], report_intent);
          writer.writeObject($responseFields[7], reportLikes_aggregate.marshaller());
          writer.writeString($responseFields[8], report_text);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[9], updated_on);
          writer.writeBoolean($responseFields[10], public_);
          writer.writeObject($responseFields[11], user.marshaller());
          writer.writeObject($responseFields[12], point.marshaller());
          writer.writeList($responseFields[13], reportHashtags, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (ReportHashtag $item : (List<ReportHashtag>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[14], self_flag);
        }
      };
    }

    @Override
    public String toString() {
      // Concatenates every field, including nested objects and lists through their own toString,
      // and caches the result. A large report with many images and hashtags builds a long string
      // once.
      if ($toString == null) {
        $toString = "Report{"
          + "__typename=" + __typename + ", "
          + "report_id=" + report_id + ", "
          + "comments_aggregate=" + comments_aggregate + ", "
          + "created_on=" + created_on + ", "
          + "reportImages=" + reportImages + ", "
          + "hide_point=" + hide_point + ", "
          + "report_intent=" + report_intent + ", "
          + "reportLikes_aggregate=" + reportLikes_aggregate + ", "
          + "report_text=" + report_text + ", "
          + "updated_on=" + updated_on + ", "
          + "public_=" + public_ + ", "
          + "user=" + user + ", "
          + "point=" + point + ", "
          + "reportHashtags=" + reportHashtags + ", "
          + "self_flag=" + self_flag
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Report) {
        Report that = (Report) o;
        // Boolean fields are compared with == and all other fields with equals. For custom-type
        // fields, equality depends on the equals of the objects the adapters produced.
        return this.__typename.equals(that.__typename)
         && this.report_id.equals(that.report_id)
         && this.comments_aggregate.equals(that.comments_aggregate)
         && this.created_on.equals(that.created_on)
         && this.reportImages.equals(that.reportImages)
         && this.hide_point == that.hide_point
         && this.report_intent.equals(that.report_intent)
         && this.reportLikes_aggregate.equals(that.reportLikes_aggregate)
         && this.report_text.equals(that.report_text)
         && this.updated_on.equals(that.updated_on)
         && this.public_ == that.public_
         && this.user.equals(that.user)
         && this.point.equals(that.point)
         && this.reportHashtags.equals(that.reportHashtags)
         && this.self_flag.equals(that.self_flag);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Mixes all fifteen fields in field order: multiply by 1000003, then XOR in the next hash.
      // int overflow wraps silently, which is expected. Booleans contribute Boolean.hashCode,
      // which is 1231 for true and 1237 for false.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= report_id.hashCode();
        h *= 1000003;
        h ^= comments_aggregate.hashCode();
        h *= 1000003;
        h ^= created_on.hashCode();
        h *= 1000003;
        h ^= reportImages.hashCode();
        h *= 1000003;
        h ^= Boolean.valueOf(hide_point).hashCode();
        h *= 1000003;
        h ^= report_intent.hashCode();
        h *= 1000003;
        h ^= reportLikes_aggregate.hashCode();
        h *= 1000003;
        h ^= report_text.hashCode();
        h *= 1000003;
        h ^= updated_on.hashCode();
        h *= 1000003;
        h ^= Boolean.valueOf(public_).hashCode();
        h *= 1000003;
        h ^= user.hashCode();
        h *= 1000003;
        h ^= point.hashCode();
        h *= 1000003;
        h ^= reportHashtags.hashCode();
        h *= 1000003;
        h ^= self_flag.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one child mapper for each nested object or list-element type. Each is created once per
     * Report.Mapper and shared by every report that mapper reads.
     */
    public static final class Mapper implements ResponseFieldMapper<Report> {
      final Comments_aggregate.Mapper comments_aggregateFieldMapper = new Comments_aggregate.Mapper();

      final ReportImage.Mapper reportImageFieldMapper = new ReportImage.Mapper();

      final ReportLikes_aggregate.Mapper reportLikes_aggregateFieldMapper = new ReportLikes_aggregate.Mapper();

      final User.Mapper userFieldMapper = new User.Mapper();

      final Point.Mapper pointFieldMapper = new Point.Mapper();

      final ReportHashtag.Mapper reportHashtagFieldMapper = new ReportHashtag.Mapper();

      /**
       * Reads the fields in array order into locals, then builds the Report in one constructor
       * call, so a failure on any field leaves no partly built report.
       */
      @Override
      public Report map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readCustomType uses the adapter for CustomType.UUID and returns its result as Object.
        final Object report_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final Comments_aggregate comments_aggregate = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Comments_aggregate>() {
          @Override
          public Comments_aggregate read(ResponseReader reader) {
            return comments_aggregateFieldMapper.map(reader);
          }
        });
        final Object created_on = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        // Each reportImages element is read as an object by reportImageFieldMapper.
        final List<ReportImage> reportImages = reader.readList($responseFields[4], new ResponseReader.ListReader<ReportImage>() {
          @Override
          public ReportImage read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<ReportImage>() {
              @Override
              public ReportImage read(ResponseReader reader) {
                return reportImageFieldMapper.map(reader);
              }
            });
          }
        });
        // readBoolean returns a Boolean, and assigning it to a primitive unboxes it. A null value
        // here throws NullPointerException before the constructor runs.
        final boolean hide_point = reader.readBoolean($responseFields[5]);
        final String report_intent = reader.readString($responseFields[6]);
        final ReportLikes_aggregate reportLikes_aggregate = reader.readObject($responseFields[7], new ResponseReader.ObjectReader<ReportLikes_aggregate>() {
          @Override
          public ReportLikes_aggregate read(ResponseReader reader) {
            return reportLikes_aggregateFieldMapper.map(reader);
          }
        });
        final String report_text = reader.readString($responseFields[8]);
        final Object updated_on = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        // Like hide_point, this relies on the server always sending a non-null public value.
        final boolean public_ = reader.readBoolean($responseFields[10]);
        final User user = reader.readObject($responseFields[11], new ResponseReader.ObjectReader<User>() {
          @Override
          public User read(ResponseReader reader) {
            return userFieldMapper.map(reader);
          }
        });
        final Point point = reader.readObject($responseFields[12], new ResponseReader.ObjectReader<Point>() {
          @Override
          public Point read(ResponseReader reader) {
            return pointFieldMapper.map(reader);
          }
        });
        final List<ReportHashtag> reportHashtags = reader.readList($responseFields[13], new ResponseReader.ListReader<ReportHashtag>() {
          @Override
          public ReportHashtag read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<ReportHashtag>() {
              @Override
              public ReportHashtag read(ResponseReader reader) {
                return reportHashtagFieldMapper.map(reader);
              }
            });
          }
        });
        // Index 14 is the last entry in $responseFields. Adding a field after it requires a new
        // index here, in the marshaller and in the constructor.
        final Object self_flag = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[14]);
        // The argument order must match the constructor's parameter order. Several arguments share
        // the types Object, String or boolean, so the compiler would not catch a swap.
        return new Report(__typename, report_id, comments_aggregate, created_on, reportImages, hide_point, report_intent, reportLikes_aggregate, report_text, updated_on, public_, user, point, reportHashtags, self_flag);
      }
    }
  }

  /**
   * Wraps the comment count. The wrapping object is required, but the aggregate inside may be
   * absent.
   */
  public static class Comments_aggregate {
    /**
     * The true flag on aggregate marks it optional, so the reader accepts a missing or null value
     * and the constructor below does not check it.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * Null when the server returns no aggregate. Callers must check it before calling count().
     */
    final @Nullable Aggregate aggregate;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Comments_aggregate(@NotNull String __typename, @Nullable Aggregate aggregate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.aggregate = aggregate;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Aggregate aggregate() {
      return this.aggregate;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Writes null for an absent aggregate instead of calling marshaller() on it, which would
          // throw NullPointerException.
          writer.writeObject($responseFields[1], aggregate != null ? aggregate.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Comments_aggregate{"
          + "__typename=" + __typename + ", "
          + "aggregate=" + aggregate
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Comments_aggregate) {
        Comments_aggregate that = (Comments_aggregate) o;
        // A null-safe comparison: two wrappers with no aggregate are equal when their __typename
        // values match.
        return this.__typename.equals(that.__typename)
         && (this.aggregate == null ? that.aggregate == null : this.aggregate.equals(that.aggregate));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        // A null aggregate contributes 0, so a wrapper without an aggregate still gets a stable
        // hash.
        h ^= (aggregate == null) ? 0 : aggregate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * aggregateFieldMapper is reused for every comments_aggregate read by this mapper instance.
     */
    public static final class Mapper implements ResponseFieldMapper<Comments_aggregate> {
      final Aggregate.Mapper aggregateFieldMapper = new Aggregate.Mapper();

      @Override
      public Comments_aggregate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // When the aggregate value is null, readObject returns null without calling the
        // ObjectReader, and the null passes into the nullable constructor argument.
        final Aggregate aggregate = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Aggregate>() {
          @Override
          public Aggregate read(ResponseReader reader) {
            return aggregateFieldMapper.map(reader);
          }
        });
        return new Comments_aggregate(__typename, aggregate);
      }
    }
  }

  /**
   * Count result for comments. It has the same shape as Aggregate1 but is a separate class,
   * because each GraphQL selection gets its own type.
   */
  public static class Aggregate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("count", "count", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * A primitive int. The query selects count without arguments, so it counts every row that
     * matched the parent filter.
     */
    final int count;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Aggregate(@NotNull String __typename, int count) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.count = count;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public int count() {
      return this.count;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], count);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Aggregate{"
          + "__typename=" + __typename + ", "
          + "count=" + count
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Aggregate) {
        Aggregate that = (Aggregate) o;
        return this.__typename.equals(that.__typename)
         && this.count == that.count;
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        // Example: after the __typename step, a count of 3 XORs 3 into the low bits. A count of 0
        // leaves h unchanged, so counts 0 and 3 give hashes that differ only in the two lowest
        // bits.
        h ^= count;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Aggregate> {
      @Override
      public Aggregate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readInt returns an Integer that is unboxed here. A null count throws
        // NullPointerException at this line.
        final int count = reader.readInt($responseFields[1]);
        return new Aggregate(__typename, count);
      }
    }
  }

  /**
   * One image attached to a report. Its id comes back as a UUID custom scalar.
   */
  public static class ReportImage {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("image_url", "image_url", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("image_id", "image_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String image_url;

    /**
     * Converted by the CustomType.UUID adapter, the same one used for report_id and user_id.
     */
    final @NotNull Object image_id;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public ReportImage(@NotNull String __typename, @NotNull String image_url,
        @NotNull Object image_id) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.image_url = Utils.checkNotNull(image_url, "image_url == null");
      this.image_id = Utils.checkNotNull(image_id, "image_id == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String image_url() {
      return this.image_url;
    }

    public @NotNull Object image_id() {
      return this.image_id;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], image_url);
          // The cast holds because index 2 was built with forCustomType.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], image_id);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ReportImage{"
          + "__typename=" + __typename + ", "
          + "image_url=" + image_url + ", "
          + "image_id=" + image_id
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ReportImage) {
        ReportImage that = (ReportImage) o;
        return this.__typename.equals(that.__typename)
         && this.image_url.equals(that.image_url)
         && this.image_id.equals(that.image_id);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= image_url.hashCode();
        h *= 1000003;
        h ^= image_id.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ReportImage> {
      @Override
      public ReportImage map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String image_url = reader.readString($responseFields[1]);
        final Object image_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        return new ReportImage(__typename, image_url, image_id);
      }
    }
  }

  /**
   * Wraps the like count. Its shape mirrors Comments_aggregate, but the server query applies no
   * filter to it.
   */
  public static class ReportLikes_aggregate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * Null when the server sends no aggregate, as with Comments_aggregate.aggregate.
     */
    final @Nullable Aggregate1 aggregate;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public ReportLikes_aggregate(@NotNull String __typename, @Nullable Aggregate1 aggregate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.aggregate = aggregate;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Aggregate1 aggregate() {
      return this.aggregate;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Uses the same null guard as Comments_aggregate, which keeps an absent like count from
          // throwing.
          writer.writeObject($responseFields[1], aggregate != null ? aggregate.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ReportLikes_aggregate{"
          + "__typename=" + __typename + ", "
          + "aggregate=" + aggregate
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ReportLikes_aggregate) {
        ReportLikes_aggregate that = (ReportLikes_aggregate) o;
        return this.__typename.equals(that.__typename)
         && (this.aggregate == null ? that.aggregate == null : this.aggregate.equals(that.aggregate));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (aggregate == null) ? 0 : aggregate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ReportLikes_aggregate> {
      /**
       * Built once per ReportLikes_aggregate.Mapper and reused for each report's like count.
       */
      final Aggregate1.Mapper aggregate1FieldMapper = new Aggregate1.Mapper();

      @Override
      public ReportLikes_aggregate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Aggregate1 aggregate = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Aggregate1>() {
          @Override
          public Aggregate1 read(ResponseReader reader) {
            return aggregate1FieldMapper.map(reader);
          }
        });
        return new ReportLikes_aggregate(__typename, aggregate);
      }
    }
  }

  /**
   * Count result for likes. Its field layout and hash recipe match Aggregate, but its equals only
   * accepts Aggregate1, so an Aggregate and an Aggregate1 with equal values are never equal.
   */
  public static class Aggregate1 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("count", "count", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final int count;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Aggregate1(@NotNull String __typename, int count) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.count = count;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public int count() {
      return this.count;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], count);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Aggregate1{"
          + "__typename=" + __typename + ", "
          + "count=" + count
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Aggregate1) {
        Aggregate1 that = (Aggregate1) o;
        return this.__typename.equals(that.__typename)
         && this.count == that.count;
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= count;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Aggregate1> {
      @Override
      public Aggregate1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Like Aggregate.Mapper, this unboxes the Integer, so a null count throws
        // NullPointerException.
        final int count = reader.readInt($responseFields[1]);
        return new Aggregate1(__typename, count);
      }
    }
  }

  /**
   * The report's author. Five of its six fields are required, and subscription_id may be null.
   */
  public static class User {
    /**
     * Index 4, subscription_id, is the only entry flagged optional. The other five throw on null,
     * either when read or in the constructor.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_name", "user_name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("user_id", "user_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_display", "user_display", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("subscription_id", "subscription_id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_tag", "user_tag", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String user_name;

    /**
     * Converted by the CustomType.UUID adapter, as with report_id.
     */
    final @NotNull Object user_id;

    final @NotNull String user_display;

    /**
     * Not checked in the constructor. A user with no subscription keeps null here.
     */
    final @Nullable String subscription_id;

    final @NotNull String user_tag;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public User(@NotNull String __typename, @NotNull String user_name, @NotNull Object user_id,
        @NotNull String user_display, @Nullable String subscription_id, @NotNull String user_tag) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.user_name = Utils.checkNotNull(user_name, "user_name == null");
      this.user_id = Utils.checkNotNull(user_id, "user_id == null");
      this.user_display = Utils.checkNotNull(user_display, "user_display == null");
      this.subscription_id = subscription_id;
      this.user_tag = Utils.checkNotNull(user_tag, "user_tag == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String user_name() {
      return this.user_name;
    }

    public @NotNull Object user_id() {
      return this.user_id;
    }

    public @NotNull String user_display() {
      return this.user_display;
    }

    public @Nullable String subscription_id() {
      return this.subscription_id;
    }

    public @NotNull String user_tag() {
      return this.user_tag;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], user_name);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], user_id);
          writer.writeString($responseFields[3], user_display);
          // Passes subscription_id through even when it is null. The field is optional, so the
          // writer emits a JSON null.
          writer.writeString($responseFields[4], subscription_id);
          writer.writeString($responseFields[5], user_tag);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "User{"
          + "__typename=" + __typename + ", "
          + "user_name=" + user_name + ", "
          + "user_id=" + user_id + ", "
          + "user_display=" + user_display + ", "
          + "subscription_id=" + subscription_id + ", "
          + "user_tag=" + user_tag
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof User) {
        User that = (User) o;
        return this.__typename.equals(that.__typename)
         && this.user_name.equals(that.user_name)
         && this.user_id.equals(that.user_id)
         && this.user_display.equals(that.user_display)
         && (this.subscription_id == null ? that.subscription_id == null : this.subscription_id.equals(that.subscription_id))
         && this.user_tag.equals(that.user_tag);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= user_name.hashCode();
        h *= 1000003;
        h ^= user_id.hashCode();
        h *= 1000003;
        h ^= user_display.hashCode();
        h *= 1000003;
        // A null subscription_id contributes 0, the same as an empty-hash case, so the hash stays
        // defined either way.
        h ^= (subscription_id == null) ? 0 : subscription_id.hashCode();
        h *= 1000003;
        h ^= user_tag.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<User> {
      @Override
      public User map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String user_name = reader.readString($responseFields[1]);
        final Object user_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final String user_display = reader.readString($responseFields[3]);
        // May return null because the field is optional, and the constructor accepts that.
        final String subscription_id = reader.readString($responseFields[4]);
        final String user_tag = reader.readString($responseFields[5]);
        return new User(__typename, user_name, user_id, user_display, subscription_id, user_tag);
      }
    }
  }

  /**
   * Holds only the point's fb_json column, which is a JSON custom scalar.
   */
  public static class Point {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("fb_json", "fb_json", null, false, CustomType.JSON, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * Its Java form is whatever the CustomType.JSON adapter produces, so equals and hashCode
     * depend on that object's own implementation.
     */
    final @NotNull Object fb_json;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Point(@NotNull String __typename, @NotNull Object fb_json) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fb_json = Utils.checkNotNull(fb_json, "fb_json == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull Object fb_json() {
      return this.fb_json;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], fb_json);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Point{"
          + "__typename=" + __typename + ", "
          + "fb_json=" + fb_json
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Point) {
        Point that = (Point) o;
        return this.__typename.equals(that.__typename)
         && this.fb_json.equals(that.fb_json);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fb_json.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Point> {
      @Override
      public Point map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Index 1 is the JSON custom-type entry, which is why the cast to CustomTypeField holds.
        final Object fb_json = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new Point(__typename, fb_json);
      }
    }
  }

  /**
   * A link row between a report and a hashtag. Only the nested hashtag's name is selected.
   */
  public static class ReportHashtag {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("hashtag", "hashtag", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * Required: if the server sends a null hashtag, the constructor throws NullPointerException.
     */
    final @NotNull Hashtag hashtag;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public ReportHashtag(@NotNull String __typename, @NotNull Hashtag hashtag) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.hashtag = Utils.checkNotNull(hashtag, "hashtag == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull Hashtag hashtag() {
      return this.hashtag;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], hashtag.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ReportHashtag{"
          + "__typename=" + __typename + ", "
          + "hashtag=" + hashtag
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ReportHashtag) {
        ReportHashtag that = (ReportHashtag) o;
        return this.__typename.equals(that.__typename)
         && this.hashtag.equals(that.hashtag);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= hashtag.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ReportHashtag> {
      final Hashtag.Mapper hashtagFieldMapper = new Hashtag.Mapper();

      @Override
      public ReportHashtag map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // hashtagFieldMapper is shared by every link row this mapper reads.
        final Hashtag hashtag = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Hashtag>() {
          @Override
          public Hashtag read(ResponseReader reader) {
            return hashtagFieldMapper.map(reader);
          }
        });
        return new ReportHashtag(__typename, hashtag);
      }
    }
  }

  /**
   * A hashtag's name, reached through ReportHashtag.
   */
  public static class Hashtag {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("tag_name", "tag_name", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String tag_name;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Hashtag(@NotNull String __typename, @NotNull String tag_name) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.tag_name = Utils.checkNotNull(tag_name, "tag_name == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String tag_name() {
      return this.tag_name;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Both fields are required strings, so no null branch is needed when writing them.
          writer.writeString($responseFields[1], tag_name);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Hashtag{"
          + "__typename=" + __typename + ", "
          + "tag_name=" + tag_name
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Hashtag) {
        Hashtag that = (Hashtag) o;
        return this.__typename.equals(that.__typename)
         && this.tag_name.equals(that.tag_name);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= tag_name.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Hashtag> {
      @Override
      public Hashtag map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String tag_name = reader.readString($responseFields[1]);
        return new Hashtag(__typename, tag_name);
      }
    }
  }

  /**
   * An alternative to the constructor that lets the id be set in a separate step. Only build()
   * enforces that the id is present.
   */
  public static final class Builder {
    /**
     * Null until fbPointID(...) is called. The NotNull annotation does not stop a caller from
     * leaving it unset.
     */
    private @NotNull String fbPointID;

    Builder() {
    }

    /**
     * Does no null check. Passing null, or calling this again, simply replaces the stored value,
     * and the last call wins.
     */
    public Builder fbPointID(@NotNull String fbPointID) {
      this.fbPointID = fbPointID;
      return this;
    }

    /**
     * Throws NullPointerException if fbPointID was never set or was set to null. The constructor
     * then runs the same check again.
     */
    public GetMyFBPointReportQuery build() {
      Utils.checkNotNull(fbPointID, "fbPointID == null");
      return new GetMyFBPointReportQuery(fbPointID);
    }
  }
}
