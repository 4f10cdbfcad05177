package content.interactor;

import app.fenrania.common.models.content.disabled.DisabledContentItemsDto;

import ij.s_2;

import coroutine.core.d_2;

/**
 * The request and the response share the same DTO type.
 */
public interface DisabledContentApi {
    Object fetchDisabledContent(DisabledContentItemsDto request, d_2<? super s_2<DisabledContentItemsDto>> continuation);
}
