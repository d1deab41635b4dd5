/*
 * Defines one paged GraphQL read of report records, with its request text, its two variables (a
 * user ID and a row offset) and a tree of immutable classes that hold the response. A caller
 * creates the query through the constructor or Builder. The Apollo runtime then sends the
 * composeRequestBody output and passes the reply to parse, which hands a ResponseReader to
 * Data.Mapper. That mapper walks the nested Mapper classes to build View_report and its children.
 * Each response class keeps a static $responseFields array that its marshaller and its Mapper
 * index by position, so that array, the read and write order and the query document must stay in
 * step.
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

/**
 * Uses Data for both the raw and the wrapped result type, so wrapData has nothing to convert. The
 * Variables instance is fixed when the query is constructed and never replaced.
 */
public final class GetReportsQuery implements Query<GetReportsQuery.Data, GetReportsQuery.Data, GetReportsQuery.Variables> {
  /**
   * Fixed identifier returned by operationId(). OperationRequestBodyComposer receives it together
   * with the document and the flags chosen in composeRequestBody.
   */
  public static final String OPERATION_ID = "15215afef8ab9f8122b1b30ba5e14fe321cd5657e2e248f59421774abba53587";

  /**
   * Minified once, at class load. The page size is fixed at 10 in the text, and rows are ordered
   * by created_on descending, so $offset counts rows rather than pages: offset 0 asks for the 10
   * newest rows, offset 10 for rows 11 to 20, offset 25 for rows 26 to 35. $userID is used only
   * inside the reportLikes filter. The cached directive with ttl 20 is sent to the server as
   * written.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetReports($userID: uuid!, $offset: Int!) @cached(ttl:20) {\n"
        + "  view_reports(limit: 10, offset: $offset, order_by: [{created_on: desc}]) {\n"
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
        + "    }\n"
        + "    hide_point\n"
        + "    report_intent\n"
        + "    reportLikes(where: {user_id: {_eq: $userID}}) {\n"
        + "      __typename\n"
        + "      user_id\n"
        + "    }\n"
        + "    reportLikes_aggregate {\n"
        + "      __typename\n"
        + "      aggregate {\n"
        + "        __typename\n"
        + "        count\n"
        + "      }\n"
        + "    }\n"
        + "    report_text\n"
        + "    updated_on\n"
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
        + "      point_location\n"
        + "    }\n"
        + "    reportHashtags {\n"
        + "      __typename\n"
        + "      hashtag {\n"
        + "        __typename\n"
        + "        tag_name\n"
        + "      }\n"
        + "    }\n"
        + "    self_flag\n"
        + "    language\n"
        + "  }\n"
        + "}"
  );

  /**
   * Returns the same name as the operation declared in QUERY_DOCUMENT, "GetReports".
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override public String name() {
      return "GetReports";
    }
  };

  /**
   * Built once by the constructor and returned as the same instance by every variables() call.
   */
  private final GetReportsQuery.Variables variables;

  /**
   * userID is typed Object because it is written through the UUID custom scalar adapter rather
   * than as a Java string. A null userID is rejected here, while offset is stored as given with no
   * range check, so a negative value is passed on to the server unchanged.
   */
  public GetReportsQuery(@NotNull Object userID, int offset) {
    Utils.checkNotNull(userID, "userID == null");
    variables = new GetReportsQuery.Variables(userID, offset);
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
  public GetReportsQuery.Variables variables() {
    return variables;
  }

  /**
   * Returns a new Data.Mapper on each call. The mapper allocates its own sub-mappers, so two
   * parses never share mapper instances.
   */
  @Override
  public ResponseFieldMapper<GetReportsQuery.Data> responseFieldMapper() {
    return new GetReportsQuery.Data.Mapper();
  }

  /**
   * Alternative to the constructor when the values are set one at a time. See Builder.build for
   * the defaults.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Identity, because the raw and the wrapped type are both Data.
   */
  @Override
  public Data wrapData(Data data) {
    return data;
  }

  /**
   * Every other parse overload ends here. SimpleOperationResponseParser reads the JSON from source
   * and uses this query's responseFieldMapper() to turn the data part into a Data tree.
   */
  @Override
  public Response<Data> parse(BufferedSource source,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Copies the bytes into a new okio Buffer so that they can be read as a BufferedSource, then
   * delegates to the source overload.
   */
  @Override
  public Response<Data> parse(ByteString byteString,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  /**
   * Same as the two-argument form, using ScalarTypeAdapters.DEFAULT for every custom scalar.
   */
  @Override
  public Response<Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Chains through the ByteString overload with ScalarTypeAdapters.DEFAULT, which in turn reaches
   * the BufferedSource overload.
   */
  @Override
  public Response<Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Passes autoPersistQueries = false and withQueryDocument = true, so this variant includes the
   * document text.
   */
  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  /**
   * Same flags as the overload above, with the default adapters instead of caller-supplied ones.
   */
  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Lets the caller choose both flags. The other two composeRequestBody overloads fix them at
   * false and true.
   */
  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  /**
   * Holds the two values named $userID and $offset in QUERY_DOCUMENT. Those names appear in three
   * places here: the map keys, the marshaller field names and the variableName entries in the
   * $responseFields arguments. All of them must match the document.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * A LinkedHashMap keeps insertion order, so valueMap() always lists userID before offset. The
     * field is transient, so Java serialization skips it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final @NotNull Object userID;

    private final int offset;

    /**
     * Package-private, so outside this package a caller gets a Variables only through a
     * GetReportsQuery. The fields and the map are filled together, and they can't diverge
     * afterwards because neither is reassigned.
     */
    Variables(@NotNull Object userID, int offset) {
      this.userID = userID;
      this.offset = offset;
      this.valueMap.put("userID", userID);
      this.valueMap.put("offset", offset);
    }

    public @NotNull Object userID() {
      return userID;
    }

    public int offset() {
      return offset;
    }

    /**
     * Returns a read-only view over the internal map, so callers can read the values but can't
     * add, change or remove entries.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes userID through the UUID custom type and offset as a plain int, under the same names
     * the document declares. The writer's ScalarTypeAdapters decide how the userID object becomes
     * JSON.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeCustom("userID", CustomType.UUID, GetReportsQuery.Variables.this.userID);
          writer.writeInt("offset", GetReportsQuery.Variables.this.offset);
        }
      };
    }
  }

  /**
   * A mutable holder that build() turns into an immutable query. An offset that is never set stays
   * 0, which asks for the first page.
   */
  public static final class Builder {
    private @NotNull Object userID;

    private int offset;

    Builder() {
    }

    public Builder userID(@NotNull Object userID) {
      this.userID = userID;
      return this;
    }

    public Builder offset(int offset) {
      this.offset = offset;
      return this;
    }

    /**
     * Checks userID before calling the constructor, so a missing userID fails with "userID ==
     * null" here, and the constructor repeats the same check.
     */
    public GetReportsQuery build() {
      Utils.checkNotNull(userID, "userID == null");
      return new GetReportsQuery(userID, offset);
    }
  }

  /**
   * Root of the response tree. It holds only the view_reports list, and its Mapper is what
   * responseFieldMapper() hands to the parser.
   */
  public static class Data implements Operation.Data {
    /**
     * The single entry describes view_reports and its arguments. limit is the literal 10, offset
     * is a variable reference (kind Variable, variableName offset) filled from Variables, and
     * order_by is kept as text. The false flag marks the list as required. Both the marshaller and
     * the Mapper address this entry as index 0.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("view_reports", "view_reports", new UnmodifiableMapBuilder(3)
        .put("limit", 10)
        .put("offset", new UnmodifiableMapBuilder(2)
          .put("kind", "Variable")
          .put("variableName", "offset")
        .build())
        .put("order_by", "[{created_on=desc}]")
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * The constructor makes sure this is never null. When the server returns no rows it is an
     * empty list.
     */
    final @NotNull List<View_report> view_reports;

    /**
     * This field and the two below cache toString and hashCode results. They are volatile so a
     * value computed on one thread is visible to others. Two threads that compute at the same time
     * store equal values, so the race doesn't change the result.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@NotNull List<View_report> view_reports) {
      this.view_reports = Utils.checkNotNull(view_reports, "view_reports == null");
    }

    public @NotNull List<View_report> view_reports() {
      return this.view_reports;
    }

    /**
     * Writes the list back out through a ResponseWriter, delegating each element to
     * View_report.marshaller(), so the output follows the same field layout the Mapper reads.
     */
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeList($responseFields[0], view_reports, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (final View_report $item : (List<View_report>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
        }
      };
    }

    /**
     * Builds the string on the first call and returns the stored one afterwards. The stored string
     * stays correct only while the list and the objects it holds are left unchanged.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "view_reports=" + view_reports
          + "}";
      }
      return $toString;
    }

    /**
     * Two Data objects are equal when their lists are equal element by element, which in turn uses
     * View_report.equals. The cache fields play no part.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return this.view_reports.equals(that.view_reports);
      }
      return false;
    }

    /**
     * With a single field the result is 1000003 XOR the list's hash. An empty list hashes to 1, so
     * an empty Data gets 1000003 ^ 1 = 1000002. Like toString, the value is stored after the first
     * call.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= view_reports.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Turns the root of a parsed reply into a Data by delegating each list element to one shared
     * View_report.Mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Mapper and reused for every report in the list, rather than a new mapper
       * per element.
       */
      final View_report.Mapper view_reportFieldMapper = new View_report.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readList calls the ListReader once per JSON array element, and each element is read as a
        // nested object. The list returned holds the View_report objects in the server's order,
        // newest created_on first as the query requests.
        final List<View_report> view_reports = reader.readList($responseFields[0], new ResponseReader.ListReader<View_report>() {
          @Override
          public View_report read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<View_report>() {
              @Override
              public View_report read(ResponseReader reader) {
                return view_reportFieldMapper.map(reader);
              }
            });
          }
        });
        // Data's constructor rejects a null list, so a reply with no view_reports value fails here
        // instead of yielding an empty Data.
        return new Data(view_reports);
      }
    }
  }

  /**
   * One report row. Its fields follow the selection set under view_reports, and the nested types
   * hold the sub-selections.
   */
  public static class View_report {
    /**
     * The sixteen entries run from 0 (__typename) to 15 (language), and marshal and map use them
     * by those indices. For example, index 7 is reportLikes, whose where argument refers to the
     * userID variable. The boolean before each condition list marks the field optional, and it
     * matches which constructor parameters are null-checked.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("report_id", "report_id", null, true, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("comments_aggregate", "comments_aggregate", new UnmodifiableMapBuilder(1)
        .put("where", new UnmodifiableMapBuilder(1)
          .put("parent_id", new UnmodifiableMapBuilder(1)
            .put("_is_null", "true")
          .build())
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("created_on", "created_on", null, true, CustomType.TIMESTAMPTZ, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("reportImages", "reportImages", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("hide_point", "hide_point", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("report_intent", "report_intent", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("reportLikes", "reportLikes", new UnmodifiableMapBuilder(1)
        .put("where", new UnmodifiableMapBuilder(1)
          .put("user_id", new UnmodifiableMapBuilder(1)
            .put("_eq", new UnmodifiableMapBuilder(2)
              .put("kind", "Variable")
              .put("variableName", "userID")
            .build())
          .build())
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("reportLikes_aggregate", "reportLikes_aggregate", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("report_text", "report_text", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("updated_on", "updated_on", null, true, CustomType.TIMESTAMPTZ, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("user", "user", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("point", "point", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("reportHashtags", "reportHashtags", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("self_flag", "self_flag", null, true, CustomType.SELF_FLAG, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("language", "language", null, true, CustomType.LOCALISED_LANG, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * Holds whatever the UUID adapter produced, or null, since this field is marked optional.
     */
    final Object report_id;

    /**
     * Required. It carries the comment count from the comments_aggregate selection, whose argument
     * limits it to rows with a null parent_id.
     */
    final @NotNull Comments_aggregate comments_aggregate;

    final Object created_on;

    /**
     * Required list. It may be empty when a report has no images.
     */
    final @NotNull List<ReportImage> reportImages;

    final Boolean hide_point;

    final String report_intent;

    /**
     * Filled from the reportLikes selection filtered on user_id = $userID. It holds entries only
     * for that user, so it is empty when the user has no like on this report.
     */
    final @NotNull List<ReportLike> reportLikes;

    /**
     * Required. Unlike reportLikes it carries no filter, so its count covers all likes on the
     * report.
     */
    final @NotNull ReportLikes_aggregate reportLikes_aggregate;

    final String report_text;

    final Object updated_on;

    /**
     * May be null, since the user object is marked optional. The marshaller and equals both check
     * for null before using it.
     */
    final User user;

    final Point point;

    final @NotNull List<ReportHashtag> reportHashtags;

    /**
     * This field and language are custom scalars (SELF_FLAG and LOCALISED_LANG). They are held as
     * Object, in whatever form the registered adapters return, and either may be null.
     */
    final Object self_flag;

    final Object language;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Of the sixteen arguments, __typename, comments_aggregate, the three lists and
     * reportLikes_aggregate are checked for null and fail with a "<name> == null" message. All the
     * others are stored as they come and may be null.
     */
    public View_report(@NotNull String __typename, Object report_id,
        @NotNull Comments_aggregate comments_aggregate, Object created_on,
        @NotNull List<ReportImage> reportImages, Boolean hide_point, String report_intent,
        @NotNull List<ReportLike> reportLikes, @NotNull ReportLikes_aggregate reportLikes_aggregate,
        String report_text, Object updated_on, User user, Point point,
        @NotNull List<ReportHashtag> reportHashtags, Object self_flag, Object language) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.report_id = report_id;
      this.comments_aggregate = Utils.checkNotNull(comments_aggregate, "comments_aggregate == null");
      this.created_on = created_on;
      this.reportImages = Utils.checkNotNull(reportImages, "reportImages == null");
      this.hide_point = hide_point;
      this.report_intent = report_intent;
      this.reportLikes = Utils.checkNotNull(reportLikes, "reportLikes == null");
      this.reportLikes_aggregate = Utils.checkNotNull(reportLikes_aggregate, "reportLikes_aggregate == null");
      this.report_text = report_text;
      this.updated_on = updated_on;
      this.user = user;
      this.point = point;
      this.reportHashtags = Utils.checkNotNull(reportHashtags, "reportHashtags == null");
      this.self_flag = self_flag;
      this.language = language;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public Object report_id() {
      return this.report_id;
    }

    public @NotNull Comments_aggregate comments_aggregate() {
      return this.comments_aggregate;
    }

    public Object created_on() {
      return this.created_on;
    }

    public @NotNull List<ReportImage> reportImages() {
      return this.reportImages;
    }

    public Boolean hide_point() {
      return this.hide_point;
    }

    public String report_intent() {
      return this.report_intent;
    }

    public @NotNull List<ReportLike> reportLikes() {
      return this.reportLikes;
    }

    public @NotNull ReportLikes_aggregate reportLikes_aggregate() {
      return this.reportLikes_aggregate;
    }

    public String report_text() {
      return this.report_text;
    }

    public Object updated_on() {
      return this.updated_on;
    }

    public User user() {
      return this.user;
    }

    public Point point() {
      return this.point;
    }

    public @NotNull List<ReportHashtag> reportHashtags() {
      return this.reportHashtags;
    }

    public Object self_flag() {
      return this.self_flag;
    }

    public Object language() {
      return this.language;
    }

    /**
     * Writes the fields in the same index order the Mapper reads them. Each custom field entry is
     * cast to CustomTypeField because writeCustom requires that type, and nullable nested objects
     * pass a null marshaller instead of calling a method on null.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], report_id);
          writer.writeObject($responseFields[2], comments_aggregate.marshaller());
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], created_on);
          // Each list is written by iterating its items and delegating to the item's own
          // marshaller. reportLikes and reportHashtags below repeat the same pattern.
          writer.writeList($responseFields[4], reportImages, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (final ReportImage $item : (List<ReportImage>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
          writer.writeBoolean($responseFields[5], hide_point);
          writer.writeString($responseFields[6], report_intent);
          writer.writeList($responseFields[7], reportLikes, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (final ReportLike $item : (List<ReportLike>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
          writer.writeObject($responseFields[8], reportLikes_aggregate.marshaller());
          writer.writeString($responseFields[9], report_text);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[10], updated_on);
          // The null check avoids calling marshaller() on a missing user. The writer receives null
          // and records the field as absent.
          writer.writeObject($responseFields[11], user != null ? user.marshaller() : null);
          writer.writeObject($responseFields[12], point != null ? point.marshaller() : null);
          writer.writeList($responseFields[13], reportHashtags, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (final ReportHashtag $item : (List<ReportHashtag>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[14], self_flag);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[15], language);
        }
      };
    }

    /**
     * Concatenates all sixteen fields once, using each nested object's own cached toString, and
     * returns the stored string afterwards.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "View_report{"
          + "__typename=" + __typename + ", "
          + "report_id=" + report_id + ", "
          + "comments_aggregate=" + comments_aggregate + ", "
          + "created_on=" + created_on + ", "
          + "reportImages=" + reportImages + ", "
          + "hide_point=" + hide_point + ", "
          + "report_intent=" + report_intent + ", "
          + "reportLikes=" + reportLikes + ", "
          + "reportLikes_aggregate=" + reportLikes_aggregate + ", "
          + "report_text=" + report_text + ", "
          + "updated_on=" + updated_on + ", "
          + "user=" + user + ", "
          + "point=" + point + ", "
          + "reportHashtags=" + reportHashtags + ", "
          + "self_flag=" + self_flag + ", "
          + "language=" + language
          + "}";
      }
      return $toString;
    }

    /**
     * Required fields are compared directly, because the constructor guarantees they are non-null.
     * Optional fields go through a null-safe ternary, so two nulls compare equal and one null
     * against a value does not.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof View_report) {
        View_report that = (View_report) o;
        return this.__typename.equals(that.__typename)
         && ((this.report_id == null) ? (that.report_id == null) : this.report_id.equals(that.report_id))
         && this.comments_aggregate.equals(that.comments_aggregate)
         && ((this.created_on == null) ? (that.created_on == null) : this.created_on.equals(that.created_on))
         && this.reportImages.equals(that.reportImages)
         && ((this.hide_point == null) ? (that.hide_point == null) : this.hide_point.equals(that.hide_point))
         && ((this.report_intent == null) ? (that.report_intent == null) : this.report_intent.equals(that.report_intent))
         && this.reportLikes.equals(that.reportLikes)
         && this.reportLikes_aggregate.equals(that.reportLikes_aggregate)
         && ((this.report_text == null) ? (that.report_text == null) : this.report_text.equals(that.report_text))
         && ((this.updated_on == null) ? (that.updated_on == null) : this.updated_on.equals(that.updated_on))
         && ((this.user == null) ? (that.user == null) : this.user.equals(that.user))
         && ((this.point == null) ? (that.point == null) : this.point.equals(that.point))
         && this.reportHashtags.equals(that.reportHashtags)
         && ((this.self_flag == null) ? (that.self_flag == null) : this.self_flag.equals(that.self_flag))
         && ((this.language == null) ? (that.language == null) : this.language.equals(that.language));
      }
      return false;
    }

    /**
     * Each of the sixteen rounds multiplies by 1000003 and then XORs in one field's hash, and a
     * null field contributes 0. Overflow wraps silently under Java int arithmetic. The field order
     * matters: swapping the values of report_text and report_intent gives a different hash.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (report_id == null) ? 0 : report_id.hashCode();
        h *= 1000003;
        h ^= comments_aggregate.hashCode();
        h *= 1000003;
        h ^= (created_on == null) ? 0 : created_on.hashCode();
        h *= 1000003;
        h ^= reportImages.hashCode();
        h *= 1000003;
        h ^= (hide_point == null) ? 0 : hide_point.hashCode();
        h *= 1000003;
        h ^= (report_intent == null) ? 0 : report_intent.hashCode();
        h *= 1000003;
        h ^= reportLikes.hashCode();
        h *= 1000003;
        h ^= reportLikes_aggregate.hashCode();
        h *= 1000003;
        h ^= (report_text == null) ? 0 : report_text.hashCode();
        h *= 1000003;
        h ^= (updated_on == null) ? 0 : updated_on.hashCode();
        h *= 1000003;
        h ^= (user == null) ? 0 : user.hashCode();
        h *= 1000003;
        h ^= (point == null) ? 0 : point.hashCode();
        h *= 1000003;
        h ^= reportHashtags.hashCode();
        h *= 1000003;
        h ^= (self_flag == null) ? 0 : self_flag.hashCode();
        h *= 1000003;
        h ^= (language == null) ? 0 : language.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one sub-mapper for each nested type. They are created once and reused for every report
     * and every list element this Mapper reads.
     */
    public static final class Mapper implements ResponseFieldMapper<View_report> {
      final Comments_aggregate.Mapper comments_aggregateFieldMapper = new Comments_aggregate.Mapper();

      final ReportImage.Mapper reportImageFieldMapper = new ReportImage.Mapper();

      final ReportLike.Mapper reportLikeFieldMapper = new ReportLike.Mapper();

      final ReportLikes_aggregate.Mapper reportLikes_aggregateFieldMapper = new ReportLikes_aggregate.Mapper();

      final User.Mapper userFieldMapper = new User.Mapper();

      final Point.Mapper pointFieldMapper = new Point.Mapper();

      final ReportHashtag.Mapper reportHashtagFieldMapper = new ReportHashtag.Mapper();

      /**
       * Reads every field in $responseFields order and then calls the constructor. A required
       * field that comes back null, such as a missing comments_aggregate, makes the constructor
       * fail, which ends the parse of the whole reply.
       */
      @Override
      public View_report map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readCustomType runs the value through the adapter registered for CustomType.UUID and
        // returns it as Object.
        final Object report_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final Comments_aggregate comments_aggregate = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Comments_aggregate>() {
          @Override
          public Comments_aggregate read(ResponseReader reader) {
            return comments_aggregateFieldMapper.map(reader);
          }
        });
        final Object created_on = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        // Each array element is read as a nested object by the shared ReportImage mapper, and the
        // result keeps the server's element order.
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
        final Boolean hide_point = reader.readBoolean($responseFields[5]);
        final String report_intent = reader.readString($responseFields[6]);
        // Elements here come only from the user-filtered selection, so for a user with no like on
        // this report the list read is empty.
        final List<ReportLike> reportLikes = reader.readList($responseFields[7], new ResponseReader.ListReader<ReportLike>() {
          @Override
          public ReportLike read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<ReportLike>() {
              @Override
              public ReportLike read(ResponseReader reader) {
                return reportLikeFieldMapper.map(reader);
              }
            });
          }
        });
        final ReportLikes_aggregate reportLikes_aggregate = reader.readObject($responseFields[8], new ResponseReader.ObjectReader<ReportLikes_aggregate>() {
          @Override
          public ReportLikes_aggregate read(ResponseReader reader) {
            return reportLikes_aggregateFieldMapper.map(reader);
          }
        });
        final String report_text = reader.readString($responseFields[9]);
        final Object updated_on = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[10]);
        // readObject returns null when the reply holds null for the object, so the inner mapper
        // runs only for a present value. That is how the nullable user and point reach the
        // constructor as null.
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
        final Object self_flag = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[14]);
        final Object language = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[15]);
        // The argument order must follow the constructor's parameter order exactly. Several
        // neighbours share a type, such as report_text and report_intent or created_on and
        // updated_on, so a swap would still compile.
        return new View_report(__typename, report_id, comments_aggregate, created_on, reportImages, hide_point, report_intent, reportLikes, reportLikes_aggregate, report_text, updated_on, user, point, reportHashtags, self_flag, language);
      }
    }
  }

  /**
   * Wraps the count for comments_aggregate. aggregate may be null because that field is marked
   * optional.
   */
  public static class Comments_aggregate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final Aggregate aggregate;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Comments_aggregate(@NotNull String __typename, Aggregate aggregate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.aggregate = aggregate;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public Aggregate aggregate() {
      return this.aggregate;
    }

    /**
     * Writes __typename and then the nested aggregate, or null when aggregate is absent, matching
     * the two-entry layout of $responseFields.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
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
      // Two objects are equal only when both are Comments_aggregate with the same __typename and
      // equal or both-null aggregates.
      if (o instanceof Comments_aggregate) {
        Comments_aggregate that = (Comments_aggregate) o;
        return this.__typename.equals(that.__typename)
         && ((this.aggregate == null) ? (that.aggregate == null) : this.aggregate.equals(that.aggregate));
      }
      return false;
    }

    /**
     * Two rounds of the multiply-and-XOR scheme, with a null aggregate contributing 0.
     */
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

    /**
     * Reads __typename and then the optional aggregate through one reused Aggregate.Mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<Comments_aggregate> {
      final Aggregate.Mapper aggregateFieldMapper = new Aggregate.Mapper();

      @Override
      public Comments_aggregate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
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
   * Count under comments_aggregate. The count field is required, so it is held as a primitive int.
   */
  public static class Aggregate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("count", "count", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final int count;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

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
      // The instanceof check means an Aggregate never equals an Aggregate1, even when both hold
      // the same __typename and count.
      if (o instanceof Aggregate) {
        Aggregate that = (Aggregate) o;
        return this.__typename.equals(that.__typename)
         && this.count == that.count;
      }
      return false;
    }

    /**
     * count is XORed in as is, since an int is its own hash. For example, if the __typename round
     * left h at 1000003 before the final multiply, a count of 5 would turn 1000003 into 1000006 at
     * the XOR step.
     */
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

    /**
     * Reads the two fields in array order. readInt supplies the count, which is unboxed into the
     * int field.
     */
    public static final class Mapper implements ResponseFieldMapper<Aggregate> {
      @Override
      public Aggregate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final int count = reader.readInt($responseFields[1]);
        return new Aggregate(__typename, count);
      }
    }
  }

  /**
   * One image row. Both fields are required, and the constructor checks both for null.
   */
  public static class ReportImage {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("image_url", "image_url", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String image_url;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public ReportImage(@NotNull String __typename, @NotNull String image_url) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.image_url = Utils.checkNotNull(image_url, "image_url == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String image_url() {
      return this.image_url;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], image_url);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ReportImage{"
          + "__typename=" + __typename + ", "
          + "image_url=" + image_url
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
         && this.image_url.equals(that.image_url);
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
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads __typename and image_url as plain strings and passes them to the null-checking
     * constructor.
     */
    public static final class Mapper implements ResponseFieldMapper<ReportImage> {
      @Override
      public ReportImage map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String image_url = reader.readString($responseFields[1]);
        return new ReportImage(__typename, image_url);
      }
    }
  }

  /**
   * One like row from the user-filtered reportLikes list. user_id is a required UUID custom scalar
   * held as Object.
   */
  public static class ReportLike {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("user_id", "user_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull Object user_id;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public ReportLike(@NotNull String __typename, @NotNull Object user_id) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.user_id = Utils.checkNotNull(user_id, "user_id == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull Object user_id() {
      return this.user_id;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], user_id);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ReportLike{"
          + "__typename=" + __typename + ", "
          + "user_id=" + user_id
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // user_id is compared with equals on the objects the UUID adapter produced, so equality
      // depends on that object type's equals.
      if (o instanceof ReportLike) {
        ReportLike that = (ReportLike) o;
        return this.__typename.equals(that.__typename)
         && this.user_id.equals(that.user_id);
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
        h ^= user_id.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads user_id through the UUID adapter. A null value from the reply makes the constructor
     * fail on the check for user_id.
     */
    public static final class Mapper implements ResponseFieldMapper<ReportLike> {
      @Override
      public ReportLike map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Object user_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new ReportLike(__typename, user_id);
      }
    }
  }

  /**
   * Same layout as Comments_aggregate, but it wraps Aggregate1. It belongs to the unfiltered
   * reportLikes_aggregate selection, so its count covers every like on the report.
   */
  public static class ReportLikes_aggregate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final Aggregate1 aggregate;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public ReportLikes_aggregate(@NotNull String __typename, Aggregate1 aggregate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.aggregate = aggregate;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public Aggregate1 aggregate() {
      return this.aggregate;
    }

    /**
     * Mirrors Comments_aggregate's marshaller: __typename first, then the nested aggregate or
     * null.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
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
         && ((this.aggregate == null) ? (that.aggregate == null) : this.aggregate.equals(that.aggregate));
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

    /**
     * Uses its own Aggregate1.Mapper, created once and reused for each report this mapper reads.
     */
    public static final class Mapper implements ResponseFieldMapper<ReportLikes_aggregate> {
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
   * Has the same two fields and the same logic as Aggregate. It is a separate class for the
   * reportLikes_aggregate count, so values of the two kinds never compare equal to each other.
   */
  public static class Aggregate1 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("count", "count", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final int count;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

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
      // Same arithmetic as Aggregate.hashCode, so equal field values give equal hashes across the
      // two classes even though equals between them returns false.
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
        final int count = reader.readInt($responseFields[1]);
        return new Aggregate1(__typename, count);
      }
    }
  }

  /**
   * The report's author, which may be missing from a report. Inside the object only
   * subscription_id is optional, and the other five fields are null-checked.
   */
  public static class User {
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

    final @NotNull Object user_id;

    final @NotNull String user_display;

    final String subscription_id;

    final @NotNull String user_tag;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Parameters follow $responseFields order. subscription_id is the only one that can be null.
     */
    public User(@NotNull String __typename, @NotNull String user_name, @NotNull Object user_id,
        @NotNull String user_display, String subscription_id, @NotNull String user_tag) {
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

    public String subscription_id() {
      return this.subscription_id;
    }

    public @NotNull String user_tag() {
      return this.user_tag;
    }

    /**
     * user_id goes through writeCustom with the UUID field entry, and the other five fields are
     * written as strings, including a null subscription_id.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], user_name);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], user_id);
          writer.writeString($responseFields[3], user_display);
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
      // Non-null fields are compared directly, and subscription_id alone uses the null-safe
      // comparison.
      if (o instanceof User) {
        User that = (User) o;
        return this.__typename.equals(that.__typename)
         && this.user_name.equals(that.user_name)
         && this.user_id.equals(that.user_id)
         && this.user_display.equals(that.user_display)
         && ((this.subscription_id == null) ? (that.subscription_id == null) : this.subscription_id.equals(that.subscription_id))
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
        h ^= (subscription_id == null) ? 0 : subscription_id.hashCode();
        h *= 1000003;
        h ^= user_tag.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads six fields in array order and builds a User. A null in any required string fails in
     * the constructor.
     */
    public static final class Mapper implements ResponseFieldMapper<User> {
      @Override
      public User map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String user_name = reader.readString($responseFields[1]);
        final Object user_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final String user_display = reader.readString($responseFields[3]);
        final String subscription_id = reader.readString($responseFields[4]);
        final String user_tag = reader.readString($responseFields[5]);
        return new User(__typename, user_name, user_id, user_display, subscription_id, user_tag);
      }
    }
  }

  /**
   * Location data for a report. fb_json and point_location are optional custom scalars (JSON and
   * GEOGRAPHY) held as Object, in whatever form their adapters return.
   */
  public static class Point {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("fb_json", "fb_json", null, true, CustomType.JSON, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("point_location", "point_location", null, true, CustomType.GEOGRAPHY, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final Object fb_json;

    final Object point_location;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked, and both custom values may be null.
     */
    public Point(@NotNull String __typename, Object fb_json, Object point_location) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fb_json = fb_json;
      this.point_location = point_location;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public Object fb_json() {
      return this.fb_json;
    }

    public Object point_location() {
      return this.point_location;
    }

    /**
     * Writes both custom values through writeCustom, whose field entries name the adapter types. A
     * null value is passed through unchanged.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], fb_json);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], point_location);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Point{"
          + "__typename=" + __typename + ", "
          + "fb_json=" + fb_json + ", "
          + "point_location=" + point_location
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
         && ((this.fb_json == null) ? (that.fb_json == null) : this.fb_json.equals(that.fb_json))
         && ((this.point_location == null) ? (that.point_location == null) : this.point_location.equals(that.point_location));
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
        h ^= (fb_json == null) ? 0 : fb_json.hashCode();
        h *= 1000003;
        h ^= (point_location == null) ? 0 : point_location.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads both custom scalars through their adapters, with the entries cast to CustomTypeField
     * as readCustomType requires.
     */
    public static final class Mapper implements ResponseFieldMapper<Point> {
      @Override
      public Point map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Object fb_json = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final Object point_location = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        return new Point(__typename, fb_json, point_location);
      }
    }
  }

  /**
   * One link from a report to a hashtag. The nested hashtag is required, so every element of
   * reportHashtags carries a tag name.
   */
  public static class ReportHashtag {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("hashtag", "hashtag", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull Hashtag hashtag;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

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

    /**
     * hashtag is guaranteed non-null by the constructor, so its marshaller is called without a
     * null check.
     */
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

    /**
     * Reads __typename and then the nested hashtag through one Hashtag.Mapper, which is created
     * once and reused for every list element.
     */
    public static final class Mapper implements ResponseFieldMapper<ReportHashtag> {
      final Hashtag.Mapper hashtagFieldMapper = new Hashtag.Mapper();

      @Override
      public ReportHashtag map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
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
   * Leaf of the hashtag branch. It holds the required tag_name string beside __typename.
   */
  public static class Hashtag {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("tag_name", "tag_name", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String tag_name;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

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

    /**
     * Reads both strings in array order. A null tag_name makes the constructor fail, and so does
     * the ReportHashtag that contains it.
     */
    public static final class Mapper implements ResponseFieldMapper<Hashtag> {
      @Override
      public Hashtag map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String tag_name = reader.readString($responseFields[1]);
        return new Hashtag(__typename, tag_name);
      }
    }
  }
}
